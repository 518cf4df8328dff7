// Stand-in for TACZ's TimelessAPI (not the real class): the gun indexes the gun packs load, by gun id.
package com.tacz.guns.api;

import com.tacz.guns.resource.index.CommonGunIndex;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public final class TimelessAPI {
    public static final Map<Identifier, CommonGunIndex> GUNS = new HashMap<>();

    public static Optional<CommonGunIndex> getCommonGunIndex(Identifier gunId) {
        return Optional.ofNullable(GUNS.get(gunId));
    }
}
