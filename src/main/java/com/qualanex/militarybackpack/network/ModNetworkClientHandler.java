/*
 * Client-side half of the networking: sends payloads to the server and applies a backpack sync
 * response to the client's BackpackStorage. It then tells each carried backpack with that contents
 * UUID to refresh and, when TACZ Magazines is loaded, refreshes the magazine selector.
 */
package com.qualanex.militarybackpack.network;

import com.qualanex.militarybackpack.compat.taczmagazines.TACZMagazineSelector;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackStorage;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.IBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.util.PlayerInventoryProvider;
import net.p3pp3rf1y.sophisticatedcore.inventory.ContainerContents;

public class ModNetworkClientHandler {

    static void sendToServer(CustomPacketPayload msg) {
        ClientPacketDistributor.sendToServer(msg);
    }

    /**
     * Builds new contents from the received inventory and upgrades while keeping copies of the
     * locally stored partitioner and settings, then stores them under the packet's UUID.
     */
    static void handleMBPSyncResponse(ModNetwork.MBPSyncResponse packet) {
        LocalPlayer p = Minecraft.getInstance().player;
        // With no local player, for example before joining a world, nothing is applied.
        if (p == null) return;
        BackpackStorage storage = BackpackStorage.get();
        ContainerContents sc = storage.getOrCreateBackpackContents(packet.uuid());
        ContainerContents newSc = new ContainerContents(packet.inventory(),
                sc.partitioner().copy(),
                packet.upgrades(),
                sc.settings().copy());
        storage.setBackpackContents(packet.uuid(),newSc);
        PlayerInventoryProvider.get().runOnBackpacks(p, (backpack, inventoryName, identifier, slot) -> {
            IBackpackWrapper w = BackpackWrapper.fromStack(backpack);
            if (w.getContentsUuid().filter(packet.uuid()::equals).isPresent()) {
                w.onContentsUpdated();
            }
            // Always returns false, so no backpack is reported as a match.
            return false;
        });
        // 弹匣选择器只在装了 TACZ Magazines 时存在
        if (ModList.get().isLoaded("taczmagazines")) TACZMagazineSelector.refresh();
    }

}
