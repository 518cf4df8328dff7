// Stand-in for TACZ's GunReloadData (not the real class): whether reloading needs no ammo.
package com.tacz.guns.resource.pojo.data.gun;

public record GunReloadData(boolean isInfinite) {
}
