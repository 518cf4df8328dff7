// Stand-in for TACZ's AmmoItem (not the real class): rounds whose item id is the ammo id guns name.
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IGun;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AmmoItem extends Item implements IAmmo {
    public AmmoItem(Properties properties) {
        super(properties);
    }

    static boolean fits(ItemStack gun, Identifier ammoId) {
        return gun.getItem() instanceof IGun iGun && TimelessAPI.getCommonGunIndex(iGun.getGunId(gun))
                .map(index -> index.getGunData().ammoId().equals(ammoId)).orElse(false);
    }

    @Override
    public boolean isAmmoOfGun(ItemStack gun, ItemStack ammo) {
        return fits(gun, BuiltInRegistries.ITEM.getKey(ammo.getItem()));
    }
}
