/*
 * Wraps TaCZ's gun reload check so AmmoUpgradeWrapper.playerThreadLocal holds the shooting player,
 * if it is one, while canReload runs. A backpack sync is requested first. Whatever player was
 * stored before is restored afterwards, so nested checks each see their own shooter.
 */
package com.qualanex.militarybackpack.mixin.compat.taczmagazines;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = AbstractGunItem.class, remap = false)
public class AbstractGunItemMixin {
    @WrapMethod(method = "canReload")
    private boolean militarybackpack$canReload(LivingEntity shooter, ItemStack gun, Operation<Boolean> original) {
        Player previous = AmmoUpgradeWrapper.playerThreadLocal.get();
        try {
            if (shooter instanceof Player player) {
                AmmoUpgradeWrapper.playerThreadLocal.set(player);
                AmmoUpgradeWrapper.requestBackpackSync(player);
            } else {
                // A non-player shooter clears the slot so an outer caller's player is not visible
                // during this check.
                AmmoUpgradeWrapper.playerThreadLocal.remove();
            }
            return original.call(shooter, gun);
        } finally {
            // Restoring the previous value instead of always removing it keeps an outer caller's
            // player intact after this call returns.
            if (previous == null) {
                AmmoUpgradeWrapper.playerThreadLocal.remove();
            } else {
                AmmoUpgradeWrapper.playerThreadLocal.set(previous);
            }
        }
    }
}
