// Stand-in for TACZ's AmmoBoxItem (not the real class): a box of rounds; their ammo id and count are data components.
package com.tacz.guns.item;

import com.tacz.guns.api.item.IAmmoBox;
import com.tacz.guns.api.item.gun.AbstractGunItem;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AmmoBoxItem extends Item implements IAmmoBox {
    public static final DataComponentType<Identifier> AMMO_ID = AbstractGunItem.register("ammo_id", Identifier.STREAM_CODEC);
    public static final DataComponentType<Integer> AMMO_COUNT = AbstractGunItem.register("ammo_count", ByteBufCodecs.VAR_INT);
    public static final DataComponentType<Boolean> ALL_TYPE_CREATIVE = AbstractGunItem.register("all_type_creative", ByteBufCodecs.BOOL);

    public AmmoBoxItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isAmmoBoxOfGun(ItemStack gun, ItemStack ammoBox) {
        return AmmoItem.fits(gun, ammoBox.get(AMMO_ID));
    }

    @Override
    public int getAmmoCount(ItemStack ammoBox) {
        return ammoBox.get(AMMO_COUNT);
    }

    @Override
    public void setAmmoCount(ItemStack ammoBox, int count) {
        ammoBox.set(AMMO_COUNT, count);
    }

    @Override
    public boolean isAllTypeCreative(ItemStack ammoBox) {
        return ammoBox.has(ALL_TYPE_CREATIVE);
    }
}
