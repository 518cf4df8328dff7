// Stand-in for TACZ's GunReloadData (not the real class): whether reloading needs no ammo, and how the gun is fed.
package com.tacz.guns.resource.pojo.data.gun;

public record GunReloadData(boolean isInfinite, FeedType getType) {
    public GunReloadData(boolean isInfinite) {
        this(isInfinite, FeedType.MAGAZINE);
    }
}
