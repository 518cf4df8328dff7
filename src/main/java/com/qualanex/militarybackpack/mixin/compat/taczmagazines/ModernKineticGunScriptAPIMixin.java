/*
 * Bridges TACZ's ammo logic to backpack magazines. While ammo is consumed, the shooter is
 * published in `AmmoUpgradeWrapper.playerThreadLocal` so the `MagazineReloadSource` wrappers can
 * reach that player's backpacks. `hasAmmoToConsume` also reports true when a backpack holds a
 * usable magazine.
 */
package com.qualanex.militarybackpack.mixin.compat.taczmagazines;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.raiiiden.taczmagazines.item.MagazineReloadSource;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.tacz.guns.item.ModernKineticGunScriptAPI;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.taczmagazines.BackpackMagazineInventory;
import com.qualanex.militarybackpack.compat.taczmagazines.TACZMagazinesCompat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(value = ModernKineticGunScriptAPI.class, remap = false)
public abstract class ModernKineticGunScriptAPIMixin {
    @WrapMethod(method = "consumeAmmoFromPlayer")
    private int militarybackpack$consumeAmmo(int amount, Operation<Integer> original) {
        // The outer value is saved and restored in `finally`, so nested calls and exceptions leave
        // it intact. A shooter that is not a player clears the value, so backpack lookups are
        // skipped.
        Player previous = AmmoUpgradeWrapper.playerThreadLocal.get();
        try {
            if (shooter instanceof Player player) {
                AmmoUpgradeWrapper.playerThreadLocal.set(player);
            } else {
                AmmoUpgradeWrapper.playerThreadLocal.remove();
            }
            return original.call(amount);
        } finally {
            if (previous == null) {
                AmmoUpgradeWrapper.playerThreadLocal.remove();
            } else {
                AmmoUpgradeWrapper.playerThreadLocal.set(previous);
            }
        }
    }

    @WrapMethod(method = "hasAmmoToConsume")
    private boolean militarybackpack$hasAmmo(Operation<Boolean> original) {
        if (original.call()) return true;
        // Backpacks are consulted only for managed guns whose reload consumes ammo and that do not
        // use dummy ammo.
        if (shooter instanceof Player player && TACZMagazinesCompat.isManagedGun(itemStack)
                && this.isReloadingNeedConsumeAmmo() && !abstractGunItem.useDummyAmmo(itemStack)) {
            AmmoUpgradeWrapper.requestBackpackSync(player);
            // Passing a `BackpackMagazineInventory` directly makes the wrapped `hasUsableMagazine`
            // check only the backpacks, with no thread-local needed.
            return MagazineReloadSource.hasUsableMagazine(new BackpackMagazineInventory(player), itemStack);
        }
        return false;
    }

    @Shadow private LivingEntity shooter;

    @Shadow private ItemStack itemStack;

    @Shadow private AbstractGunItem abstractGunItem;

    @Shadow public abstract boolean isReloadingNeedConsumeAmmo();
}
