// Stand-in for TACZ Magazines' ClientReloadKeyHandler (not the real class): the reload key opens the selector; its
// release sends the chosen slot (-1: automatic) to the server.
package com.raiiiden.taczmagazines.client;

import com.raiiiden.taczmagazines.item.MagazineItem;
import com.raiiiden.taczmagazines.network.SelectMagazinePacket;
import com.tacz.guns.api.item.IGun;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public class ClientReloadKeyHandler {
    public static boolean onReloadKeyPressed() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player.getMainHandItem().getItem() instanceof IGun) {
            MagazineSelectorOverlay.open(player);
        }
        return isSelectorOpen();
    }

    public static boolean isSelectorOpen() {
        return MagazineSelectorOverlay.isOpen();
    }

    public static void onReloadKeyReleased() {
        Inventory inventory = Minecraft.getInstance().player.getInventory();
        int slot = MagazineSelectorOverlay.getSelectedSlot();
        MagazineSelectorOverlay.close();
        ItemStack magazine = slot >= 0 ? inventory.getItem(slot) : firstCompatibleMagazine(inventory.player.getMainHandItem(), inventory);
        if (!magazine.isEmpty()) {
            ClientPacketDistributor.sendToServer(new SelectMagazinePacket(slot));
        }
    }

    public static ItemStack firstCompatibleMagazine(ItemStack gun, Inventory inventory) {
        for (ItemStack stack : inventory.getNonEquipmentItems()) {
            if (stack.getItem() instanceof MagazineItem item && item.isAmmoBoxOfGun(gun, stack) && item.getAmmoCount(stack) > 0) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }
}
