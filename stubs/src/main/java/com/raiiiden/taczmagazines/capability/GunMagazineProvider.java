// Stand-in for TACZ Magazines' GunMagazineProvider (not the real class): a gun's magazine, a data component of the gun.
package com.raiiiden.taczmagazines.capability;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public final class GunMagazineProvider {
    public static final DataComponentType<GunMagazineCapability> GUN_MAGAZINE = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            Identifier.fromNamespaceAndPath("taczmagazines", "gun_magazine"), DataComponentType.<GunMagazineCapability>builder()
                    .networkSynchronized(StreamCodec.composite(ItemStack.OPTIONAL_STREAM_CODEC, GunMagazineCapability::getStoredMagazine,
                            GunMagazineCapability::new)).build());
}
