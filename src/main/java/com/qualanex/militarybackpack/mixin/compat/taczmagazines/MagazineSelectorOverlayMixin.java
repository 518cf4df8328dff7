/*
 * Extends the client magazine selector so magazines in backpacks appear after the inventory
 * entries. The original `open` fills `magazineSlots` and `magazineStacks`. Each usable backpack
 * magazine is then registered with `TACZMagazineSelector`, and the slot value that call returns is
 * listed beside its preview. The earlier selection is restored whether it came from a backpack or
 * from an ordinary slot.
 */
package com.qualanex.militarybackpack.mixin.compat.taczmagazines;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.raiiiden.taczmagazines.client.MagazineSelectorOverlay;
import com.qualanex.militarybackpack.compat.taczmagazines.BackpackMagazineInventory;
import com.qualanex.militarybackpack.compat.taczmagazines.TACZMagazineSelector;
import com.qualanex.militarybackpack.compat.taczmagazines.TACZMagazinesCompat;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = MagazineSelectorOverlay.class, remap = false)
public class MagazineSelectorOverlayMixin {
    @WrapMethod(method = "open")
    private static void militarybackpack$open(LocalPlayer player, Operation<Void> original) {
        // The previous slot and its backpack entry are read before `clear()` and the original call
        // can replace them.
        int previousSlot = MagazineSelectorOverlay.getSelectedSlot();
        var previous = TACZMagazineSelector.get(previousSlot);
        TACZMagazineSelector.clear();
        original.call(player);

        // Append the magazines stored in backpacks after the inventory ones.
        var backpacks = new BackpackMagazineInventory(player);
        var firearm = player.getMainHandItem();
        for (int i = 0; i < backpacks.getSlots(); i++) {
            ItemStack preview = TACZMagazinesCompat.peekMagazine(backpacks.getStackInSlot(i),
                    firearm);
            // An empty preview means the stack is not a magazine usable with the held firearm, so
            // it gets no entry.
            if (preview.isEmpty()) continue;
            if (previous != null && previous.source().equals(backpacks.getSource(i))) {
                // The list size before the add is the index the new entry will take.
                selectedIndex = magazineSlots.size();
            }
            magazineSlots.add(TACZMagazineSelector.add(backpacks.getSource(i), preview));
            magazineStacks.add(preview);
        }
        // A previous inventory selection is reselected by its slot number if that slot is still
        // listed.
        if (previous == null && magazineSlots.contains(previousSlot)) {
            selectedIndex = magazineSlots.indexOf(previousSlot);
        }
        // The overlay opens only when at least one entry exists, counting backpack entries, so it
        // overrides the original's open flag.
        open = !magazineSlots.isEmpty();
    }

    @Shadow @Final private static List<Integer> magazineSlots;
    @Shadow @Final private static List<ItemStack> magazineStacks;
    @Shadow private static boolean open;
    @Shadow private static int selectedIndex;
}
