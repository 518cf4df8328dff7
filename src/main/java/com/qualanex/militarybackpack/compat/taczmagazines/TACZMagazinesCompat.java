package com.qualanex.militarybackpack.compat.taczmagazines;

import com.raiiiden.taczmagazines.item.AmmoBoxMagazineStorage;
import com.raiiiden.taczmagazines.item.MagazineItem;
import com.raiiiden.taczmagazines.item.MagazineReloadSource;
import com.raiiiden.taczmagazines.magazine.MagazineFamilySystem;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmoBox;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.pojo.data.gun.FeedType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class TACZMagazinesCompat {
    public static final String SELECTED_BACKPACK = "militarybackpack:magazine_backpack";

    private TACZMagazinesCompat() {
    }

    public static boolean isManagedGun(ItemStack gun) {
        if (!(gun.m_41720_() instanceof IGun gunItem)) {
            return false;
        }
        ResourceLocation gunId = gunItem.getGunId(gun);
        return MagazineFamilySystem.getFamilyForGun(gunId) != null
                && TimelessAPI.getCommonGunIndex(gunId)
                .map(index -> index.getGunData().getReloadData().getType() == FeedType.MAGAZINE)
                .orElse(false);
    }

    public static boolean excludesLooseAmmo(ItemStack gun, ItemStack ammo) {
        return isManagedGun(gun) || ammo.m_41720_() instanceof MagazineItem;
    }

    public static ItemStack peekMagazine(ItemStack source, ItemStack gun) {
        if (source.m_41720_() instanceof MagazineItem magazine) {
            return magazine.isAmmoBoxOfGun(gun, source) && magazine.getAmmoCount(source) > 0
                    ? source.m_255036_(1) : ItemStack.f_41583_;
        }
        if (!AmmoBoxMagazineStorage.isExternalAmmoBox(source)) {
            return ItemStack.f_41583_;
        }
        if (source.m_41720_() instanceof IAmmoBox box && box.isAllTypeCreative(source)) {
            return MagazineReloadSource.createFullMagazineForGun(gun);
        }
        return AmmoBoxMagazineStorage.peekBestCompatible(source, gun);
    }
}
