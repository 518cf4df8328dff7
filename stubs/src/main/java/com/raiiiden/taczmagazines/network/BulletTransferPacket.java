// Stand-in for TACZ Magazines' BulletTransferPacket (not the real class): moves a round between inventory and
// magazine. Registered as its class loads.
package com.raiiiden.taczmagazines.network;

import com.raiiiden.taczmagazines.item.MagazineItem;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public record BulletTransferPacket(int slot, boolean unload) implements CustomPacketPayload {
    public static final Type<BulletTransferPacket> TYPE = new Type<>(Identifier.fromNamespaceAndPath("taczmagazines", "bullet_transfer"));

    static {
        new PayloadRegistrar("1").playToServer(TYPE, StreamCodec.<RegistryFriendlyByteBuf, BulletTransferPacket>of((buf, packet) -> {
            buf.writeVarInt(packet.slot);
            buf.writeBoolean(packet.unload);
        }, buf -> new BulletTransferPacket(buf.readVarInt(), buf.readBoolean())), (packet, context) -> {
            ServerPlayer player = (ServerPlayer) context.player();
            ItemStack magazine = player.getInventory().getItem(packet.slot);
            if (magazine.getItem() instanceof MagazineItem item && packet.unload) {
                handleUnload(player, player.containerMenu, magazine, item);
            } else if (magazine.getItem() instanceof MagazineItem item) {
                handleLoad(player, player.containerMenu, magazine, item);
            }
        });
    }

    private static void handleLoad(ServerPlayer player, AbstractContainerMenu menu, ItemStack magazine, MagazineItem item) {
        for (int slot = 0; slot < player.getInventory().getContainerSize() && item.getAmmoCount(magazine) < item.capacity; slot++) {
            ItemStack round = player.getInventory().getItem(slot);
            if (round.getItem() == item.round) {
                round.shrink(1);
                item.setAmmoCount(magazine, item.getAmmoCount(magazine) + 1);
                return;
            }
        }
    }

    private static void handleUnload(ServerPlayer player, AbstractContainerMenu menu, ItemStack magazine, MagazineItem item) {
        if (item.getAmmoCount(magazine) > 0) {
            item.setAmmoCount(magazine, item.getAmmoCount(magazine) - 1);
            ItemStack round = new ItemStack(item.round);
            if (!player.addItem(round)) {
                player.drop(round, false);
            }
        }
    }

    @Override
    public Type<BulletTransferPacket> type() {
        return TYPE;
    }
}
