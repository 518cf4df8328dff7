/*
 * Mixin into the gun mod's bullet manager that makes bullet counting and consumption also use ammo
 * held by a backpack ammo upgrade. The count hook adds backpack ammo to the original total. The
 * consume hook runs after the original consumption and passes its leftover amount to the backpack,
 * so the inventory is drained first.
 */
package com.qualanex.militarybackpack.mixin.compat.irons;

import com.llamalad7.mixinextras.sugar.Local;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;

import io.redspace.irons_artifice.item.GunplayManager;
import io.redspace.irons_artifice.utils.IronsArtificeTags;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * With remap off, target method names are matched as written, not through mappings.
 */
@Mixin(value = GunplayManager.class, remap = false)
public class GunPlayManagerMixin {

    @Inject(method = "countBullets", at = @At("RETURN"), cancellable = true)
    private static void militarybackpack$count(Player player, CallbackInfoReturnable<Integer> cir) {
        AmmoUpgradeWrapper.requestBackpackSync(player);

        int originalResult = cir.getReturnValue();

        // The maximum-int limit means every AMMO-tagged stack in the backpack is counted.
        int backpackAmount = AmmoUpgradeWrapper.processBackpackAmmo(
                player,
                Integer.MAX_VALUE,
                true,
                stack -> stack.is(IronsArtificeTags.AMMO)
        );

        // For example, 12 bullets in the inventory plus 30 in the backpack reports 42.
        cir.setReturnValue(originalResult + backpackAmount);
    }

    /**
     * Reads the original method's local "remaining" as it returns, which is the amount still owed
     * after the inventory was used.
     */
    @Inject(method = "consumeBullets", at = @At("RETURN"))
    private static void militarybackpack$consume(Player player, int amount, CallbackInfo ci,
                                                 @Local(name = "remaining") int remaining) {
        AmmoUpgradeWrapper.processBackpackAmmo(
                player,
                remaining,
                false,
                stack -> stack.is(IronsArtificeTags.AMMO)
        );
    }
}
