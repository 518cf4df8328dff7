/*
 * Lets magazine items treat storage slots found through MagazineMenuSlots in the player's open
 * menu like player inventory slots. The index lookup maps such slots to OFFSET plus the slot
 * index, and the click handler runs the original logic on a copy.
 */
package com.qualanex.militarybackpack.mixin.compat.taczmagazines;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.raiiiden.taczmagazines.item.MagazineItem;
import com.qualanex.militarybackpack.compat.taczmagazines.MagazineMenuSlots;

import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(MagazineItem.class)
public class MagazineItemMixin {
    @WrapMethod(method = "findPlayerInventoryIndex", remap = false)
    private static int militarybackpack$resolveSlot(Slot invSlot, ItemStack targetStack, Player player, Operation<Integer> original) {
        int index = original.call(invSlot, targetStack, player);
        // Only a failed lookup with a slot is reconsidered, and the slot must be the same instance
        // MagazineMenuSlots returns; e.g. slot index 5 yields OFFSET + 5, otherwise -1.
        if (index < 0 && invSlot != null) {
            return MagazineMenuSlots.getStorageSlot(player, player.containerMenu, invSlot.index) == invSlot ? MagazineMenuSlots.OFFSET + invSlot.index : -1;
        }
        return index;
    }

    @WrapMethod(method = "overrideOtherStackedOnMe")
    private boolean militarybackpack$click(ItemStack self, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access, Operation<Boolean> original) {
        if (slot != null && MagazineMenuSlots.getStorageSlot(player, player.containerMenu, slot.index) == slot) {
            // A slot that rejects the magazine leaves the click unhandled.
            if (!slot.mayPlace(self)) {
                return false;
            }
            // The original works on this copy, which is stored through slot.set only when handled.
            var working = self.copy();
            boolean handled = original.call(working, other, slot, action, player, access);
            if (handled) {
                slot.set(working);
            }
            return handled;
        }
        return original.call(self, other, slot, action, player, access);
    }

}
