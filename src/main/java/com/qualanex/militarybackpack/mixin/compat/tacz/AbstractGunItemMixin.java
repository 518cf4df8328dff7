/*
 * Reconsiders two ammo checks on the gun item after they return false, so backpack ammo can make
 * them true. Neither hook ever changes a true result to false, and both act only when the shooter
 * is a Player. canReload looks at the backpack only when the magazine has room and the gun does
 * not use inventory ammo, infinite reload or dummy ammo. hasInventoryAmmo looks at the backpack
 * only for guns that use inventory ammo and not dummy ammo. On the client, both hooks request a
 * backpack sync before asking AmmoUpgradeWrapper.processBackpackAmmo how much matching ammo it
 * has.
 */
package com.qualanex.militarybackpack.mixin.compat.tacz;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.util.AttachmentDataUtils;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.TACZCompat;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = AbstractGunItem.class, remap = false)
public abstract class AbstractGunItemMixin implements IGun {
    @Inject(method = "canReload", at = @At("RETURN"),cancellable = true)
    private void militarybackpack$canReload(LivingEntity shooter, ItemStack gunItem, CallbackInfoReturnable<Boolean> cir) {
        Identifier gunId = getGunId(gunItem);
        // Only a false original answer is looked at again.
        if (cir.getReturnValue()) return;
        if (shooter instanceof Player player) {
            CommonGunIndex gunIndex = TimelessAPI.getCommonGunIndex(gunId).orElse(null);
            // An unknown gun id leaves the original answer in place.
            if (gunIndex == null) return;
            int currentAmmoCount = getCurrentAmmoCount(gunItem);
            int maxAmmoCount = AttachmentDataUtils.getAmmoCountWithAttachment(gunItem, gunIndex.getGunData());
            // A full magazine has nothing to reload, so the answer stays false.
            if (currentAmmoCount >= maxAmmoCount) return;
            // Inventory-ammo guns are reconsidered by the hasInventoryAmmo hook below, not here.
            if (useInventoryAmmo(gunItem)) return;
            if (gunIndex.getGunData().getReloadData().isInfinite()) return;
            if (useDummyAmmo(gunItem)) return;
            if (player.level().isClientSide()) {
                AmmoUpgradeWrapper.requestBackpackSync(player);
            }
            // The limit is the free magazine space. For example, with a maximum of 30 and 25
            // loaded, up to 5 rounds are asked for, and any positive result allows the reload.
            int backpackAvailable = AmmoUpgradeWrapper.processBackpackAmmo(player, maxAmmoCount - currentAmmoCount, ammoStack ->
                        TACZCompat.isCompatible(gunItem, ammoStack),
                    (ammoStack, amount)-> TACZCompat.consumeAmmo(ammoStack, amount, true));
            if (backpackAvailable > 0) {
                cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "hasInventoryAmmo", at = @At("RETURN"),cancellable = true)
    private void militarybackpack$hasInventoryAmmo(LivingEntity shooter, ItemStack gunItem, boolean needCheckAmmo, CallbackInfoReturnable<Boolean> cir) {
        Identifier gunId = getGunId(gunItem);
        if (cir.getReturnValue()) return;
        if (shooter instanceof Player player) {
            CommonGunIndex gunIndex = TimelessAPI.getCommonGunIndex(gunId).orElse(null);
            if (gunIndex == null) return;
            // This is the reverse of canReload's test: only guns that take ammo from the inventory
            // are reconsidered here.
            if (!useInventoryAmmo(gunItem)) return;
            if (useDummyAmmo(gunItem)) return;
            if (player.level().isClientSide()) {
                AmmoUpgradeWrapper.requestBackpackSync(player);
            }
            // A limit of 1 is enough, because the only question is whether any matching round
            // exists.
            int backpackAvailable = AmmoUpgradeWrapper.processBackpackAmmo(player, 1, ammoStack ->
                            TACZCompat.isCompatible(gunItem, ammoStack),
                    (ammoStack, amount)-> TACZCompat.consumeAmmo(ammoStack, amount, true));
            if (backpackAvailable > 0) {
                cir.setReturnValue(true);
            }
        }
    }
}
