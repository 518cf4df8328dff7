// Stand-in for TACZ Magazines' AmmoBoxMagazineStorage (not the real class): ammo boxes fill magazines.
package com.raiiiden.taczmagazines.item;

import com.tacz.guns.api.item.IAmmoBox;

import net.minecraft.world.item.ItemStack;

public final class AmmoBoxMagazineStorage {
    public static boolean isExternalAmmoBox(ItemStack stack) {
        return stack.getItem() instanceof IAmmoBox;
    }

    public static ItemStack peekBestCompatible(ItemStack box, ItemStack gun) {
        IAmmoBox ammoBox = (IAmmoBox) box.getItem();
        ItemStack magazine = MagazineReloadSource.createFullMagazineForGun(gun);
        if (magazine.isEmpty() || !ammoBox.isAmmoBoxOfGun(gun, box) || ammoBox.getAmmoCount(box) <= 0) {
            return ItemStack.EMPTY;
        }
        MagazineItem item = (MagazineItem) magazine.getItem();
        item.setAmmoCount(magazine, Math.min(item.capacity, ammoBox.getAmmoCount(box)));
        return magazine;
    }
}
