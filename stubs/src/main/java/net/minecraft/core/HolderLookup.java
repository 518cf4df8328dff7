// Stand-in for Minecraft's HolderLookup (not the real class): the registries a data provider reads.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    interface Provider {
        default <T> HolderGetter<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registry) {
            return new HolderGetter<>() { };
        }
    }
}
