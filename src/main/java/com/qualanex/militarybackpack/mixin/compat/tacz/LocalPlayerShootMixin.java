/*
 * Wraps the hasInventoryAmmo call inside LocalPlayerShoot's preCheck so a shot is allowed when the
 * backpack holds a matching round. A true original result is returned unchanged. For a Player, the
 * player is placed in AmmoUpgradeWrapper.playerThreadLocal only while the backpack is checked. Any
 * other shooter gets false.
 */
package com.qualanex.militarybackpack.mixin.compat.tacz;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.client.gameplay.LocalPlayerShoot;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.TACZCompat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = LocalPlayerShoot.class, remap = false)
public class LocalPlayerShootMixin {
    @WrapOperation(method = "preCheck", at = @At(value = "INVOKE", target = "Lcom/tacz/guns/api/item/IGun;hasInventoryAmmo(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Z)Z"))
    private boolean militarybackpack$preCheckHasInventoryAmmo(IGun instance, LivingEntity living, ItemStack gunItem, boolean b, Operation<Boolean> original) {
        var originalValue = original.call(instance, living, gunItem, b);
        if (originalValue) return true;
        if (living instanceof Player player) {
            AmmoUpgradeWrapper.playerThreadLocal.set(player);
            // A limit of 1 answers the question of whether any compatible round exists; for
            // example, a backpack holding 40 matching rounds still reports at most 1.
            int backpackAvailable = AmmoUpgradeWrapper.processBackpackAmmo(player, 1, ammoStack ->
                            TACZCompat.isCompatible(gunItem, ammoStack),
                    (ammoStack, amount)-> TACZCompat.consumeAmmo(ammoStack, amount, true));
            // Removed right after the check so the thread-local does not carry this player into
            // later work on the same thread.
            AmmoUpgradeWrapper.playerThreadLocal.remove();
            return backpackAvailable >= 1;
        }
        return false;
    }
}
