/*
 * Runs after the gun HUD works out the inventory ammo count and adds the matching ammo held in the
 * backpack to the cached total the HUD shows. A backpack sync is requested only once, on the first
 * call that has a local player, because the flag is static and never reset.
 */
package com.qualanex.militarybackpack.mixin.compat.tacz;

import com.tacz.guns.client.gui.overlay.GunHudOverlay;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.TACZCompat;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GunHudOverlay.class, remap = false)
public class GunHudOverlayMixin {
    /**
     * The HUD's cached inventory ammo total; the hook adds to it after the original has set it.
     */
    @Shadow private static int cacheInventoryAmmoCount;
    @Unique
    private static boolean militaryBackpack$backpackSynced = false;
    @Inject(method = "handleInventoryAmmo", at = @At("RETURN"))
    private static void militarybackpack$handleInventoryAmmo(ItemStack gunItem, Inventory inventory, CallbackInfo ci) {
        // Guarded so the sync request is sent only once, and only after a local player exists.
        if (!militaryBackpack$backpackSynced && Minecraft.getInstance().player != null) {
            AmmoUpgradeWrapper.requestBackpackSync(Minecraft.getInstance().player);
            militaryBackpack$backpackSynced = true;
        }
        // The thread-local holds the inventory's player only while the backpack is being counted
        // and is removed straight after, so it never outlasts this call.
        AmmoUpgradeWrapper.playerThreadLocal.set(inventory.player);
        // Integer.MAX_VALUE lets every matching backpack round count toward the HUD total.
        int backpackAvailable = AmmoUpgradeWrapper.processBackpackAmmo(Minecraft.getInstance().player, Integer.MAX_VALUE, ammoStack ->
                        TACZCompat.isCompatible(gunItem, ammoStack),
                (ammoStack, amount)-> TACZCompat.consumeAmmo(ammoStack, amount, true));
        AmmoUpgradeWrapper.playerThreadLocal.remove();
        cacheInventoryAmmoCount += backpackAvailable;
    }
}
