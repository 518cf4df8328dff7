// Stand-in for Point Blank's FireModeInstance (not the real class): a gun's fire mode, with the bullet it
// takes and how many its magazine holds.
package com.vicmatskiv.pointblank.item;

import net.minecraft.world.item.Item;

public record FireModeInstance(String name, Item ammo, int maxAmmoCapacity) {
}
