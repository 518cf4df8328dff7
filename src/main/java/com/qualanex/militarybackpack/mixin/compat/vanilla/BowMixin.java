/*
 * Wraps the ItemStack.shrink call inside BowItem.releaseUsing. When the shrunk stack is an
 * AmmoInBackpackItem with a non-null mark, the matching stack is extracted from that mark, shrunk
 * by the same count and inserted back. The vanilla shrink on the bow's own stack runs afterwards
 * either way.
 */
package com.qualanex.militarybackpack.mixin.compat.vanilla;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.qualanex.militarybackpack.common.upgrade.AmmoInBackpackItem;

import java.util.Optional;

import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(BowItem.class)
public class BowMixin {
    @WrapOperation(
            method = "releaseUsing",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V"
            )
    )
    private static void militarybackpack$shrink(ItemStack instance, int i, Operation<Void> original) {
        if (instance instanceof AmmoInBackpackItem backpackItem) {
            // Ammo drawn from a backpack: shrink the stored stack too, then put it back
            Optional.ofNullable(backpackItem.militarybackpack$getMark()).ifPresent(inv -> {
                ItemStack item = inv.extractItem(instance,false);
                original.call(item, i);

                inv.insertItem(item,false);
            });
        }
        // This runs whether or not the mark branch ran, so the bow's stack is always reduced by i.
        original.call(instance, i);
    }
}
