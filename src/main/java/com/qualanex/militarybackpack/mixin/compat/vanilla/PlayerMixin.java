/*
 * Extends Player.getProjectile so that when the normal lookup finds no ammunition for a projectile
 * weapon, ammo from the backpack becomes the result. The backpack ammo comes from
 * AmmoUpgradeWrapper.getValidAmmo, filtered by the projectiles the weapon supports.
 */
package com.qualanex.militarybackpack.mixin.compat.vanilla;

import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
public class PlayerMixin {
    @Inject(method = "getProjectile", at = @At("RETURN"), cancellable = true)
    private void militarybackpack$getProjectile(ItemStack weapon, CallbackInfoReturnable<ItemStack> cir) {
        if (!(weapon.getItem() instanceof ProjectileWeaponItem weaponItem)) return;

        // A non-empty result from the normal search is kept, so the backpack is only a fallback.
        if (!cir.getReturnValue().isEmpty()) return;

        Player player = (Player) (Object) this;

        if (player.isLocalPlayer()) {
            AmmoUpgradeWrapper.requestBackpackSync(player);
        }

        ItemStack ammoStack = AmmoUpgradeWrapper.getValidAmmo(player,
                stack -> weaponItem.getAllSupportedProjectiles().test(stack),
                false);

        // Whatever getValidAmmo returns replaces the empty result.
        cir.setReturnValue(ammoStack);
    }
}
