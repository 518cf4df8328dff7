// Stand-in for TACZ Magazines' MagazineLoadingHandler (not the real class): (un)loads an inventory slot's magazine,
// a round per client tick.
package com.raiiiden.taczmagazines.client;

import com.raiiiden.taczmagazines.item.MagazineItem;
import com.raiiiden.taczmagazines.network.BulletTransferPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public class MagazineLoadingHandler {
    private static int containerSlot = -1;
    private static boolean unloading;

    public static void startLoading(int slot) {
        containerSlot = slot;
        unloading = false;
    }

    public static void startUnloading(int slot) {
        containerSlot = slot;
        unloading = true;
    }

    public static void cancel() {
        containerSlot = -1;
    }

    private static boolean isSessionStillValid(LocalPlayer player) {
        return containerSlot < player.getInventory().getNonEquipmentItems().size()
                && player.getInventory().getItem(containerSlot).getItem() instanceof MagazineItem;
    }

    public static void onClientTick() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (containerSlot >= 0 && !isSessionStillValid(player)) {
            cancel();
        } else if (containerSlot >= 0 && player.isCreative()) {
            creativeTransferInventoryRound(player);
        } else if (containerSlot >= 0) {
            ClientPacketDistributor.sendToServer(new BulletTransferPacket(containerSlot, unloading));
        }
    }

    private static void creativeTransferInventoryRound(LocalPlayer player) {
        ItemStack magazine = player.getInventory().getItem(containerSlot);
        MagazineItem item = (MagazineItem) magazine.getItem();
        item.setAmmoCount(magazine, Math.max(0, Math.min(item.capacity, item.getAmmoCount(magazine) + (unloading ? -1 : 1))));
    }
}
