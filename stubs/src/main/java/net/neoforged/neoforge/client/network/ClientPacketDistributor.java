// Stand-in for NeoForge's ClientPacketDistributor (not the real class): sends to the server player that the
// client's connection reaches.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ClientPacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        PacketDistributor.deliver(payload, true, Minecraft.getInstance().player.connection);
    }
}
