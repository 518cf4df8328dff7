// Stand-in for TACZ's GunHudOverlay (not the real class): the HUD's count of the held gun's ammo in the inventory.
package com.tacz.guns.client.gui.overlay;

import com.tacz.guns.api.item.gun.AbstractGunItem;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class GunHudOverlay {
    private static int cacheInventoryAmmoCount;

    public static int render(ItemStack gunItem, Inventory inventory) {
        handleInventoryAmmo(gunItem, inventory);
        return cacheInventoryAmmoCount;
    }

    private static void handleInventoryAmmo(ItemStack gunItem, Inventory inventory) {
        cacheInventoryAmmoCount = AbstractGunItem.findAmmo(inventory.player, gunItem, Integer.MAX_VALUE, false);
    }
}
