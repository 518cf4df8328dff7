/*
 * Declares the mod's three custom payloads and registers their codecs and handlers. A client asks
 * the server for a carried backpack's contents by UUID with MBPSyncRequest. The server answers
 * with MBPSyncResponse, holding copies of that backpack's inventory and upgrades, which
 * ModNetworkClientHandler applies locally. MenuMagazineTransferPacket asks the server to move
 * magazines for a slot of an open menu through MagazineMenuSlots. Client-bound sends go through
 * PacketDistributor, while server-bound sends are forwarded to ModNetworkClientHandler.
 */
package com.qualanex.militarybackpack.network;

import com.qualanex.militarybackpack.MilitaryBackpack;
import com.qualanex.militarybackpack.compat.taczmagazines.MagazineMenuSlots;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackStorage;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.util.PlayerInventoryProvider;
import net.p3pp3rf1y.sophisticatedcore.inventory.ContainerContents;

import org.jetbrains.annotations.NotNull;

public class ModNetwork {
    /**
     * Version string given to the registrar; every payload below is registered under it.
     */
    private static final String PROTOCOL = "1";

    /**
     * Two payloads are accepted only from clients and the sync response only from the server; each
     * payload's TYPE, codec and handler must stay paired here.
     */
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar(PROTOCOL);
        registrar.playToServer(MBPSyncRequest.TYPE, MBPSyncRequest.STREAM_CODEC, MBPSyncRequest::handle);
        registrar.playToClient(MBPSyncResponse.TYPE, MBPSyncResponse.STREAM_CODEC, MBPSyncResponse::handle);
        registrar.playToServer(MenuMagazineTransferPacket.TYPE, MenuMagazineTransferPacket.STREAM_CODEC, MenuMagazineTransferPacket::handle);
    }

    /**
     * Forwards to the client handler class, which holds the client-side send call.
     */
    public static void sendToServer(CustomPacketPayload msg) {
        ModNetworkClientHandler.sendToServer(msg);
    }
    public static void sendToClient(ServerPlayer player, CustomPacketPayload msg) {
        PacketDistributor.sendToPlayer(player, msg);
    }

    public record MBPSyncRequest(UUID uuid) implements CustomPacketPayload {
        public static final Type<@NotNull MBPSyncRequest> TYPE = new Type<>(MilitaryBackpack.modLoc("mbp_sync_request"));
        public static final StreamCodec<@NotNull FriendlyByteBuf, @NotNull MBPSyncRequest> STREAM_CODEC =
                StreamCodec.composite(
                        UUIDUtil.STREAM_CODEC, MBPSyncRequest::uuid,
                        MBPSyncRequest::new
                );
        public static void encode(MBPSyncRequest packet, FriendlyByteBuf buf) {
            STREAM_CODEC.encode(buf, packet);
        }
        public static MBPSyncRequest decode(FriendlyByteBuf buf) {
            return STREAM_CODEC.decode(buf);
        }

        /**
         * Answers only when one of the requesting player's own backpacks has the requested
         * contents UUID; otherwise nothing is sent.
         */
        public static void handle(MBPSyncRequest packet, IPayloadContext ctx) {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;

            PlayerInventoryProvider.get().runOnBackpacks(sp, (backpack, inventoryName, identifier, slot) -> {
                IBackpackWrapper w = BackpackWrapper.fromStack(backpack);
                // The Optional is empty both when the backpack has no contents UUID yet and when
                // it differs from the requested one; either way this backpack is skipped.
                if (w.getContentsUuid().filter(packet.uuid()::equals).isEmpty()) return false;
                ContainerContents sc = BackpackStorage.get().getOrCreateBackpackContents(packet.uuid());
                // Sends what copy() returns for the inventory and upgrade data; the partitioner
                // and settings are not included.
                ModNetwork.sendToClient(sp, new MBPSyncResponse(
                        packet.uuid(),
                        sc.inventory().copy(),
                        sc.upgrades().copy())
                );
                // Returning true reports the match to runOnBackpacks.
                return true;
            });
        }
        @Override
        public @NotNull Type<? extends @NotNull CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Server-to-client reply; its codec needs a RegistryFriendlyByteBuf because the inventory and
     * upgrade codecs are typed for it.
     */
    public record MBPSyncResponse(UUID uuid, ContainerContents.InventoryData inventory, ContainerContents.UpgradeData upgrades) implements CustomPacketPayload {
        public static final Type<@NotNull MBPSyncResponse> TYPE = new Type<>(MilitaryBackpack.modLoc("mbp_sync_response"));

        public static final StreamCodec<@NotNull RegistryFriendlyByteBuf, @NotNull MBPSyncResponse> STREAM_CODEC =
                StreamCodec.composite(
                        UUIDUtil.STREAM_CODEC, MBPSyncResponse::uuid,
                        ContainerContents.InventoryData.STREAM_CODEC, MBPSyncResponse::inventory,
                        ContainerContents.UpgradeData.STREAM_CODEC, MBPSyncResponse::upgrades,
                        MBPSyncResponse::new
                );

        public static void encode(MBPSyncResponse message, RegistryFriendlyByteBuf buf) {
            STREAM_CODEC.encode(buf, message);
        }

        public static MBPSyncResponse decode(RegistryFriendlyByteBuf buf) {
            return STREAM_CODEC.decode(buf);
        }

        /**
         * Applied by ModNetworkClientHandler, which replaces the locally stored contents for the
         * UUID.
         */
        public static void handle(MBPSyncResponse packet, IPayloadContext ctx) {
            ModNetworkClientHandler.handleMBPSyncResponse(packet);
        }

        @Override
        public @NotNull Type<? extends @NotNull CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Client request to load or unload, as the flag says, magazines for a slot of the menu with
     * the given container id.
     */
    public record MenuMagazineTransferPacket(int containerId, int slot, boolean unload) implements CustomPacketPayload {
        public static final Type<@NotNull MenuMagazineTransferPacket> TYPE =
                new Type<>(MilitaryBackpack.modLoc("menu_magazine_transfer"));
        /**
         * Both ints are written as VarInts and the flag as a boolean, in declaration order,
         * matching the record constructor.
         */
        public static final StreamCodec<@NotNull FriendlyByteBuf, @NotNull MenuMagazineTransferPacket> STREAM_CODEC =
                StreamCodec.composite(
                        ByteBufCodecs.VAR_INT, MenuMagazineTransferPacket::containerId,
                        ByteBufCodecs.VAR_INT, MenuMagazineTransferPacket::slot,
                        ByteBufCodecs.BOOL, MenuMagazineTransferPacket::unload,
                        MenuMagazineTransferPacket::new
                );

        public static void encode(MenuMagazineTransferPacket packet, FriendlyByteBuf buf) {
            STREAM_CODEC.encode(buf, packet);
        }

        public static MenuMagazineTransferPacket decode(FriendlyByteBuf buf) {
            return STREAM_CODEC.decode(buf);
        }

        /**
         * Packets whose player is not a server player are dropped; otherwise the three fields go
         * unchanged to MagazineMenuSlots.transfer.
         */
        public static void handle(MenuMagazineTransferPacket packet, IPayloadContext ctx) {
            if (ctx.player() instanceof ServerPlayer sp) MagazineMenuSlots.transfer(sp, packet.containerId(), packet.slot(), packet.unload());
        }

        @Override
        public @NotNull Type<? extends @NotNull CustomPacketPayload> type() {
            return TYPE;
        }
    }

}
