/*
 * Wraps the ItemStack.split call inside CrossbowItem.loadProjectile. For a stack that is an
 * AmmoInBackpackItem with a non-null mark, the stack extracted from that mark is split by the same
 * count and inserted back. The split piece itself is discarded.
 */
package com.qualanex.militarybackpack.mixin.compat.vanilla;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.qualanex.militarybackpack.common.upgrade.AmmoInBackpackItem;

import java.util.Optional;

import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(CrossbowItem.class)
public class CrossbowMixin {
    @WrapOperation(
            method = "loadProjectile",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;split(I)Lnet/minecraft/world/item/ItemStack;"
            )
    )
    private static ItemStack militarybackpack$shrink(ItemStack instance, int i, Operation<ItemStack> original) {
        if (instance instanceof AmmoInBackpackItem backpackItem) {
            // Ammo drawn from a backpack: split the stored stack too, then put it back
            Optional.ofNullable(backpackItem.militarybackpack$getMark()).ifPresent(inv -> {
                ItemStack item = inv.extractItem(instance,false);
                // The returned piece is dropped; only the reduction of item matters before it goes
                // back into inv.
                original.call(item, i);
                inv.insertItem(item, false);
            });
        }
        // The crossbow loads the piece split from its own stack, so the returned value never comes
        // from the mark.
        return original.call(instance, i);
    }
}
