/*
 * Extends two hooks of the gun script API so the backpack can supply ammo. After
 * consumeAmmoFromPlayer returns less than was needed, the backpack is asked for the shortfall and
 * anything it supplies is added to the return value. hasAmmoToConsume is switched to true when the
 * reload needs ammo, the gun does not use dummy ammo and the backpack has at least one matching
 * round. Both hooks act only for Player shooters and request a backpack sync first when running on
 * the client.
 */
package com.qualanex.militarybackpack.mixin.compat.tacz;

import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.tacz.guns.item.ModernKineticGunScriptAPI;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.TACZCompat;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ModernKineticGunScriptAPI.class, remap = false)
public abstract class ModernKineticGunScriptAPIMixin {

    /**
     * The shadowed fields give the injected code the gun, its item stack and the shooter that the
     * script API instance is working with.
     */
    @Shadow private AbstractGunItem abstractGunItem;

    @Shadow public abstract boolean isReloadingNeedConsumeAmmo();

    @Shadow private ItemStack itemStack;

    @Shadow private LivingEntity shooter;

    @Inject(method = "consumeAmmoFromPlayer", at = @At("RETURN"), cancellable = true)
    private void militarybackpack$consumeAmmoFromPlayer(int neededAmount, CallbackInfoReturnable<Integer> cir) {
        // When the original already met the request, the backpack is not touched.
        if (cir.getReturnValue() >= neededAmount) return;

        if (!(shooter instanceof Player player)) return;

        // For example, a request for 10 with 6 taken from the inventory leaves 4 missing. If the
        // backpack supplies 3, the method returns 9.
        int missingCount = neededAmount - cir.getReturnValue();

        if (player.level().isClientSide()) {
            AmmoUpgradeWrapper.requestBackpackSync(player);
        }

        // Unlike the availability checks, this call passes false to TACZCompat.consumeAmmo.
        int backpackAvailable = AmmoUpgradeWrapper.processBackpackAmmo(
                player, missingCount, ammoStack ->
                        TACZCompat.isCompatible(itemStack, ammoStack),
                (ammoStack, amount) -> TACZCompat.consumeAmmo(ammoStack, amount, false));

        if (backpackAvailable > 0) {
            cir.setReturnValue(cir.getReturnValue() + backpackAvailable);
        }
    }

    @Inject(method = "hasAmmoToConsume", at = @At("RETURN"), cancellable = true)
    private void militarybackpack$hasAmmoToConsume(CallbackInfoReturnable<Boolean> cir) {
        // The original return value is not read here, so this hook can only turn the answer to
        // true, never to false.
        if (shooter instanceof Player player) {
            // Reloads that do not consume ammo keep the original answer.
            if (!isReloadingNeedConsumeAmmo()) return;

            if (abstractGunItem.useDummyAmmo(itemStack)) return;

            if (player.level().isClientSide()) {
                AmmoUpgradeWrapper.requestBackpackSync(player);
            }

            int backpackAvailable = AmmoUpgradeWrapper.processBackpackAmmo(player, 1, ammoStack ->
                            TACZCompat.isCompatible(itemStack, ammoStack),
                    (ammoStack, amount)-> TACZCompat.consumeAmmo(ammoStack, amount, true));
            if (backpackAvailable > 0) {
                cir.setReturnValue(true);
            }
        }
    }

}
