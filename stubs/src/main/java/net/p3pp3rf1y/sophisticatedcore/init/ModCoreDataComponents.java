// Stand-in for Sophisticated Core's data components (not the real class).
package net.p3pp3rf1y.sophisticatedcore.init;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterAttributes;

public final class ModCoreDataComponents {
    public static final Supplier<DataComponentType<FilterAttributes>> FILTER_ATTRIBUTES =
            register("filter_attributes", FilterAttributes.STREAM_CODEC);
    public static final Supplier<DataComponentType<UUID>> STORAGE_UUID = register("storage_uuid", UUIDUtil.STREAM_CODEC);

    private static <T> Supplier<DataComponentType<T>> register(String name, StreamCodec<? super net.minecraft.network.RegistryFriendlyByteBuf, T> codec) {
        // The type gets only a network codec in this stub, so unlike Sophisticated Core's
        // components it is not written when the stack is saved.
        DataComponentType<T> type = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
                Identifier.fromNamespaceAndPath("sophisticatedcore", name),
                DataComponentType.<T>builder().networkSynchronized(codec).build());
        return () -> type;
    }
}
