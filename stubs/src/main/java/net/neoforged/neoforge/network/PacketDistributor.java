// Stand-in for NeoForge's PacketDistributor (not the real class): encodes a payload with its registered codec
// and hands the decoded copy to the receiving side's handler.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.util.thread.EffectiveSide;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // The player argument is ignored: the payload goes to the local client's player, whereas
        // NeoForge sends it over the given player's connection.
        deliver(payload, false, Minecraft.getInstance().player);
    }

    public static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Registration<?> registration = PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (registration == null || registration.toServer() != toServer) {
            throw new IllegalStateException("No " + (toServer ? "serverbound" : "clientbound") + " payload " + payload.type().id());
        }
        handle(registration, payload, receiver, toServer ? LogicalSide.SERVER : LogicalSide.CLIENT);
    }

    @SuppressWarnings("unchecked")
    private static <T> void handle(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload,
                                   Player receiver, LogicalSide side) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, (T) payload);
        T received = registration.codec().decode(buf);
        EffectiveSide.runAs(side, () -> {
            registration.handler().handle(received, () -> receiver);
            return null;
        });
    }
}
