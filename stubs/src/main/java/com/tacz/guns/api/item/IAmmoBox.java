// Stand-in for TACZ's IAmmoBox (not the real class): a box holding a count of rounds.
package com.tacz.guns.api.item;

import net.minecraft.world.item.ItemStack;

public interface IAmmoBox {
    boolean isAmmoBoxOfGun(ItemStack gun, ItemStack ammoBox);

    int getAmmoCount(ItemStack ammoBox);

    void setAmmoCount(ItemStack ammoBox, int count);

    boolean isAllTypeCreative(ItemStack ammoBox);
}
