// Stand-in for TACZ's GunData (not the real class): the ammo a gun takes, its magazine size, how it feeds.
package com.tacz.guns.resource.pojo.data.gun;

import net.minecraft.resources.Identifier;

public record GunData(Identifier ammoId, int ammoAmount, boolean useInventoryAmmo, GunReloadData getReloadData) {
}
