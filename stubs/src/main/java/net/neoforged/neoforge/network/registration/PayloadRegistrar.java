// Stand-in for NeoForge's PayloadRegistrar (not the real class): records each payload's codec, handler and direction.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** Every registered payload, by id. */
    public static final Map<Identifier, Registration<?>> PAYLOADS = new LinkedHashMap<>();

    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // A second registration of an id replaces the first here; NeoForge rejects a duplicate
        // payload id.
        PAYLOADS.put(type.id(), new Registration<>(version, true, codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        PAYLOADS.put(type.id(), new Registration<>(version, false, codec, handler));
        return this;
    }

    public record Registration<T>(String version, boolean toServer, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                  IPayloadHandler<T> handler) {
    }
}
