// Stand-in for TACZ Magazines' GunMagazineCapability (not the real class): the magazine a gun holds.
package com.raiiiden.taczmagazines.capability;

import net.minecraft.world.item.ItemStack;

public record GunMagazineCapability(ItemStack getStoredMagazine) {
    public boolean hasMagazine() {
        return !getStoredMagazine.isEmpty();
    }
}
