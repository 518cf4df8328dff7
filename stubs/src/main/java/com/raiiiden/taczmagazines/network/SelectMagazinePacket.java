// Stand-in for TACZ Magazines' SelectMagazinePacket (not the real class): the chosen magazine slot, kept on the
// server player's gun for its next reload. Registered as its class loads.
package com.raiiiden.taczmagazines.network;

import com.raiiiden.taczmagazines.item.MagazineReloadSource;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class SelectMagazinePacket implements CustomPacketPayload {
    public static final Type<SelectMagazinePacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("taczmagazines", "select_magazine"));

    static {
        new PayloadRegistrar("1").playToServer(TYPE, StreamCodec.<RegistryFriendlyByteBuf, SelectMagazinePacket>of(
                (buf, packet) -> encode(packet, buf), SelectMagazinePacket::decode), SelectMagazinePacket::handle);
    }

    private final int slot;

    public SelectMagazinePacket(int slot) {
        this.slot = slot;
    }

    public static void encode(SelectMagazinePacket packet, FriendlyByteBuf buf) {
        buf.writeVarInt(packet.slot);
    }

    public static SelectMagazinePacket decode(FriendlyByteBuf buf) {
        return new SelectMagazinePacket(buf.readVarInt());
    }

    public static void handle(SelectMagazinePacket packet, IPayloadContext context) {
        context.enqueueWork(() -> context.player().getMainHandItem().set(MagazineReloadSource.SELECTED, packet.slot));
    }

    @Override
    public Type<SelectMagazinePacket> type() {
        return TYPE;
    }
}
