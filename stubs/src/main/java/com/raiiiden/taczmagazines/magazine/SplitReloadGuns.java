// Stand-in for TACZ Magazines' SplitReloadGuns (not the real class): guns reloaded in parts.
package com.raiiiden.taczmagazines.magazine;

import com.tacz.guns.api.item.IGun;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class SplitReloadGuns {
    public static final Set<Identifier> GUNS = new HashSet<>();

    public static boolean managed(ItemStack gun) {
        return gun.getItem() instanceof IGun iGun && GUNS.contains(iGun.getGunId(gun));
    }
}
