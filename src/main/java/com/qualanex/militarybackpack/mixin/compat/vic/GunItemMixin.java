/*
 * Extends the pointblank GunItem reload methods so that bullets kept in a backpack count toward a
 * reload and feed it. canReloadGun calls processBackpackAmmo with its flag true to add the
 * backpack's count to the normal one. reloadGun runs only on the server, calls it with the flag
 * false, and writes the raised magazine count onto the gun stack. Both methods take the missing
 * rounds as capacity minus current ammo and accept backpack stacks only through the shadowed
 * isCompatibleBullet.
 */
package com.qualanex.militarybackpack.mixin.compat.vic;

import com.vicmatskiv.pointblank.item.FireModeInstance;
import com.vicmatskiv.pointblank.item.GunItem;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = GunItem.class, remap = false)
public abstract class GunItemMixin {
    @Shadow
    private static boolean isCompatibleBullet(Item ammoItem, ItemStack gunStack, FireModeInstance fireModeInstance) {
        throw new AssertionError();
    }

    @Inject(method = "canReloadGun(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/player/Player;Lcom/vicmatskiv/pointblank/item/FireModeInstance;)I",
            at = @At("RETURN"), cancellable = true)
    private void militarybackpack$canReloadGun(ItemStack gunStack, Player player, FireModeInstance fireModeInstance, CallbackInfoReturnable<Integer> cir) {
        // Creative players keep the original result.
        if (player.isCreative()) return;

        GunItem gunItem = (GunItem) (Object) this;
        // The result is left alone for a stack of a different gun item or for a disabled gun.
        if (gunStack.getItem() != gunItem || !gunItem.isEnabled()) return;

        int currentAmmo = GunItem.getAmmo(gunStack, fireModeInstance);
        int maxCapacity = gunItem.getMaxAmmoCapacity(gunStack, fireModeInstance);
        // Example: capacity 30 with 12 loaded gives 18 missing; a full magazine gives zero or less
        // and changes nothing.
        int missingAmmo = maxCapacity - currentAmmo;
        if (missingAmmo <= 0) return;

        int vanillaAvailable = cir.getReturnValue();

        // If the normal inventory already covers the gap, the backpack is not consulted.
        if (vanillaAvailable >= missingAmmo) return;

        if (player.level().isClientSide()) {
            AmmoUpgradeWrapper.requestBackpackSync(player);
        }

        int backpackAvailable = AmmoUpgradeWrapper.processBackpackAmmo(player, missingAmmo, true,
                ammoStack -> isCompatibleBullet(ammoStack.getItem(), gunStack, fireModeInstance));

        // Example: 18 missing, 5 in the inventory and 20 in the backpack gives min(18, 25) = 18,
        // so the reported count never exceeds the gap.
        cir.setReturnValue(Math.min(missingAmmo, vanillaAvailable + backpackAvailable));
    }

    @Inject(method = "reloadGun(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/player/Player;Lcom/vicmatskiv/pointblank/item/FireModeInstance;)I",
            at = @At("RETURN"), cancellable = true)
    private void militarybackpack$reloadGun(ItemStack gunStack, Player player, FireModeInstance fireModeInstance, CallbackInfoReturnable<Integer> cir) {
        // Ammo is moved only on the server and never for creative players.
        if (player.level().isClientSide() || player.isCreative()) return;

        GunItem gunItem = (GunItem) (Object) this;
        if (gunStack.getItem() != gunItem || !gunItem.isEnabled()) return;

        // This runs at RETURN, so the count is read from the gun stack after the original method
        // has finished.
        int currentAmmo = GunItem.getAmmo(gunStack, fireModeInstance);
        int maxCapacity = gunItem.getMaxAmmoCapacity(gunStack, fireModeInstance);
        int missingAmmo = maxCapacity - currentAmmo;
        if (missingAmmo <= 0) return;

        if (player.level().isClientSide()) {
            AmmoUpgradeWrapper.requestBackpackSync(player);
        }

        int extracted = AmmoUpgradeWrapper.processBackpackAmmo(player, missingAmmo, false,
                ammoStack -> isCompatibleBullet(ammoStack.getItem(), gunStack, fireModeInstance));
        // When the backpack yields nothing, the original reload result stands.
        if (extracted <= 0) return;

        // Example: 12 loaded plus 18 extracted stores and returns 30.
        int newAmmo = currentAmmo + extracted;
        GunItem.setAmmo(gunStack, fireModeInstance, newAmmo);
        cir.setReturnValue(newAmmo);
    }
}
