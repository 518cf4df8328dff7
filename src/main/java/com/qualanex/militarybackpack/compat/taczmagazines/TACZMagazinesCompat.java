/*
 * Decides which guns the backpack manages through magazines, and produces a single magazine
 * preview from a source stack. isManagedGun needs both a magazine family for the gun id and a
 * MAGAZINE feed type in the gun's common index. excludesLooseAmmo builds on that check.
 * peekMagazine tests magazine items first, then creative all-type ammo boxes, then other external
 * ammo boxes.
 */
package com.qualanex.militarybackpack.compat.taczmagazines;

import com.raiiiden.taczmagazines.item.AmmoBoxMagazineStorage;
import com.raiiiden.taczmagazines.item.MagazineItem;
import com.raiiiden.taczmagazines.item.MagazineReloadSource;
import com.raiiiden.taczmagazines.magazine.MagazineFamilySystem;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmoBox;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.pojo.data.gun.FeedType;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class TACZMagazinesCompat {
    public static final String SELECTED_BACKPACK = "militarybackpack:magazine_backpack";

    private TACZMagazinesCompat() {
    }

    public static boolean isManagedGun(ItemStack gun) {
        if (!(gun.getItem() instanceof IGun gunItem)) {
            return false;
        }
        Identifier gunId = gunItem.getGunId(gun);
        // If there is no common index for the gun id, orElse yields false, so the gun is not
        // managed.
        return MagazineFamilySystem.getFamilyForGun(gunId) != null
                && TimelessAPI.getCommonGunIndex(gunId)
                .map(index -> index.getGunData().getReloadData().getType() == FeedType.MAGAZINE)
                .orElse(false);
    }

    public static boolean excludesLooseAmmo(ItemStack gun, ItemStack ammo) {
        return isManagedGun(gun) || ammo.getItem() instanceof MagazineItem;
    }

    public static ItemStack peekMagazine(ItemStack source, ItemStack gun) {
        if (source.getItem() instanceof MagazineItem magazine) {
            // A magazine qualifies only if it fits this gun and still holds ammo. The copy has
            // count 1, so the source stack keeps its own count.
            return magazine.isAmmoBoxOfGun(gun, source) && magazine.getAmmoCount(source) > 0
                    ? source.copyWithCount(1) : ItemStack.EMPTY;
        }
        if (!AmmoBoxMagazineStorage.isExternalAmmoBox(source)) {
            return ItemStack.EMPTY;
        }
        // A creative all-type box does not read stored contents and instead builds a fresh full
        // magazine for the gun.
        if (source.getItem() instanceof IAmmoBox box && box.isAllTypeCreative(source)) {
            return MagazineReloadSource.createFullMagazineForGun(gun);
        }
        return AmmoBoxMagazineStorage.peekBestCompatible(source, gun);
    }
}
