/*
 * Lets magazine reloads also draw from the player's backpacks by wrapping three static methods of
 * `MagazineReloadSource`. The player comes from `AmmoUpgradeWrapper.playerThreadLocal`, which must
 * already be set on this thread. When it is null, each wrapper behaves exactly as the original. A
 * backpack UUID stored on the gun under `MAGAZINE_BACKPACK` sends extraction and creative magazine
 * creation to that backpack's slot, and the component is then removed. Calls that already receive
 * a `BackpackMagazineInventory` pass straight through, so the wrappers' own nested calls are not
 * widened again.
 */
package com.qualanex.militarybackpack.mixin.compat.taczmagazines;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.raiiiden.taczmagazines.item.MagazineReloadSource;
import com.qualanex.militarybackpack.common.registry.ModDataComponents;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.taczmagazines.BackpackMagazineInventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.wrapper.CombinedInvWrapper;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = MagazineReloadSource.class, remap = false)
public class MagazineReloadSourceMixin {
    @WrapMethod(method = "hasUsableMagazine(Lnet/neoforged/neoforge/items/IItemHandler;" +
            "Lnet/minecraft/world/item/ItemStack;)Z")
    private static boolean militarybackpack$hasMagazine(IItemHandler inventory, ItemStack gun,
                                                        Operation<Boolean> original) {
        if (original.call(inventory, gun)) return true;
        // This guard stops recursion. The call below passes a `BackpackMagazineInventory` back
        // through this same wrapper, and that call must not search the backpacks a second time.
        if (inventory instanceof BackpackMagazineInventory) return false;
        Player player = AmmoUpgradeWrapper.playerThreadLocal.get();
        return player != null && original.call(new BackpackMagazineInventory(player), gun);
    }

    @WrapMethod(method = "extract(Lnet/neoforged/neoforge/items/IItemHandler;" +
            "Lnet/minecraft/world/item/ItemStack;II)Lnet/minecraft/world/item/ItemStack;")
    private static ItemStack militarybackpack$extract(IItemHandler inventory, ItemStack gun,
                                                      int magazineIndex, int reserve,
                                                      Operation<ItemStack> original) {
        if (inventory instanceof BackpackMagazineInventory) {
            return original.call(inventory, gun, magazineIndex, reserve);
        }
        Player player = AmmoUpgradeWrapper.playerThreadLocal.get();
        // Backpack extraction happens only on the server. On the client, or without a player, the
        // original lookup runs unchanged.
        if (player == null || player.level().isClientSide()) {
            return original.call(inventory, gun, magazineIndex, reserve);
        }
        var backpacks = new BackpackMagazineInventory(player);
        // A magazine selected from a backpack is remembered on the gun until it is used once.
        if (gun.has(ModDataComponents.MAGAZINE_BACKPACK.get())) {
            // A negative result means the chosen backpack slot was not found. The reload then
            // yields an empty stack instead of falling back to the inventory.
            int index = backpacks.findSlot(gun.get(ModDataComponents.MAGAZINE_BACKPACK.get()),
                    magazineIndex);
            // The selection is removed before the index is checked, so it applies to one
            // extraction only and a stale choice is dropped even when lookup fails.
            gun.remove(ModDataComponents.MAGAZINE_BACKPACK.get());
            if (index < 0) return ItemStack.EMPTY;
            return original.call(backpacks, gun, index, reserve);
        }
        // An explicit non-negative index refers to the caller's inventory, so it is passed on
        // unchanged.
        if (magazineIndex >= 0) return original.call(inventory, gun, magazineIndex, reserve);
        // Combining the inventory and backpacks lets one original search scan the inventory slots
        // first, then the backpack slots.
        if (inventory instanceof IItemHandlerModifiable base) {
            return original.call(new CombinedInvWrapper(base, backpacks), gun, -1, reserve);
        }
        // Without a modifiable handler, the inventory is tried first and the backpacks only when
        // it gives an empty stack.
        var result = original.call(inventory, gun, -1, reserve);
        return result.isEmpty() ? original.call(backpacks, gun, -1, reserve) : result;
    }

    @WrapMethod(method = "createCreativeReloadMagazine(Lnet/neoforged/neoforge/items/IItemHandler;" +
            "Lnet/minecraft/world/item/ItemStack;I)Lnet/minecraft/world/item/ItemStack;")
    private static ItemStack militarybackpack$creativeMagazine(IItemHandler inventory, ItemStack gun,
                                                               int magazineIndex, Operation<ItemStack> original) {
        if (inventory instanceof BackpackMagazineInventory) {
            return original.call(inventory, gun, magazineIndex);
        }
        Player player = AmmoUpgradeWrapper.playerThreadLocal.get();
        if (player == null || player.level().isClientSide()) {
            return original.call(inventory, gun, magazineIndex);
        }
        // Creative reloads are redirected only when a backpack was chosen. Otherwise the original
        // handles the request in full.
        if (!gun.has(ModDataComponents.MAGAZINE_BACKPACK.get())) {
            return original.call(inventory, gun, magazineIndex);
        }
        var backpacks = new BackpackMagazineInventory(player);
        int index = backpacks.findSlot(gun.get(ModDataComponents.MAGAZINE_BACKPACK.get()),
                magazineIndex);
        gun.remove(ModDataComponents.MAGAZINE_BACKPACK.get());
        if (index < 0) return ItemStack.EMPTY;
        return original.call(backpacks, gun, index);
    }
}
