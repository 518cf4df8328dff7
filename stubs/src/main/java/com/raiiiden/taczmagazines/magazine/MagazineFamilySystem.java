// Stand-in for TACZ Magazines' MagazineFamilySystem (not the real class): the magazine each gun takes, by gun id.
package com.raiiiden.taczmagazines.magazine;

import com.raiiiden.taczmagazines.item.MagazineItem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class MagazineFamilySystem {
    public static final Map<Identifier, MagazineItem> FAMILIES = new HashMap<>();

    public static MagazineItem getFamilyForGun(Identifier gunId) {
        return FAMILIES.get(gunId);
    }
}
