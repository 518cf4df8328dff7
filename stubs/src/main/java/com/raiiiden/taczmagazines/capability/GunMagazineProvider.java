// Stand-in for TACZ Magazines' GunMagazineProvider (not the real class): a gun's magazine, a data component of the gun.
package com.raiiiden.taczmagazines.capability;

import net.minecraft.core.component.DataComponentType;

public final class GunMagazineProvider {
    public static final DataComponentType<GunMagazineCapability> GUN_MAGAZINE =
            DataComponentType.<GunMagazineCapability>builder().build();
}
