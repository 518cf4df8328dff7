// Stand-in for TACZ's LocalPlayerShoot (not the real class): the client's check before the held gun fires.
package com.tacz.guns.client.gameplay;

import com.tacz.guns.api.item.IGun;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public class LocalPlayerShoot {
    private final LocalPlayer player;

    public LocalPlayerShoot(LocalPlayer player) {
        this.player = player;
    }

    public boolean preCheck() {
        ItemStack mainHandItem = player.getMainHandItem();
        if (!(mainHandItem.getItem() instanceof IGun iGun)) return false;
        if (!iGun.useInventoryAmmo(mainHandItem)) return iGun.getCurrentAmmoCount(mainHandItem) > 0;
        return iGun.hasInventoryAmmo(player, mainHandItem, !player.isCreative());
    }
}
