/*
 * Server-side handler that loads or unloads one magazine sitting in a backpack storage menu.
 * transfer checks that the player's open menu matches the request and takes the slot through
 * getStorageSlot. The magazine accessor then works on a one-item copy. Only if that copy changed
 * does it go back into the slot, with any other magazines from the stack returned to the player.
 */
package com.qualanex.militarybackpack.compat.taczmagazines;

import com.raiiiden.taczmagazines.item.MagazineItem;
import com.qualanex.militarybackpack.mixin.compat.taczmagazines.BulletTransferPacketAccessor;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

public final class MagazineMenuSlots {
    public static final int OFFSET = 36;

    private MagazineMenuSlots() {
    }

    public static Slot getStorageSlot(Player player, AbstractContainerMenu menu, int menuSlot) {
        // Returns null unless the menu is a storage menu, the index is in range and points at a
        // storage inventory slot, and the slot is active and can be picked up by this player.
        if (!(menu instanceof StorageContainerMenuBase<?> storageMenu)
                || menuSlot < 0 || menuSlot >= menu.slots.size()
                || !storageMenu.isStorageInventorySlot(menuSlot)) {
            return null;
        }
        Slot slot = menu.getSlot(menuSlot);
        return slot.isActive() && slot.mayPickup(player) ? slot : null;
    }

    public static void transfer(ServerPlayer player, int containerId, int menuSlot,
                                boolean unload) {
        AbstractContainerMenu menu = player.containerMenu;
        if (player.isSpectator() || menu == null || menu.containerId != containerId
                || !menu.stillValid(player)) {
            return;
        }
        Slot magazineSlot = getStorageSlot(player, menu, menuSlot);
        if (magazineSlot == null) {
            return;
        }
        ItemStack magazine = magazineSlot.getItem();
        if (!(magazine.getItem() instanceof MagazineItem magazineItem) || magazine.isEmpty()) {
            return;
        }

        // Work on a single-item copy; the slot is only replaced if the transfer changed it
        ItemStack unitStack = magazine.copyWithCount(1);
        if (!magazineSlot.mayPlace(unitStack)) {
            return;
        }
        if (unload) {
            BulletTransferPacketAccessor.militarybackpack$unload(player, menu, unitStack, magazineItem);
        } else {
            BulletTransferPacketAccessor.militarybackpack$load(player, menu, unitStack, magazineItem);
        }
        // An unchanged copy means nothing was transferred, so the slot and inventory are left
        // untouched.
        if (ItemStack.isSameItemSameComponents(magazine, unitStack)) {
            return;
        }

        // Example: a slot holding 3 magazines ends up with the 1 changed magazine, and the other 2
        // go to the player's inventory, with whatever does not fit dropped.
        ItemStack rest = magazine.getCount() > 1
                ? magazine.copyWithCount(magazine.getCount() - 1)
                : ItemStack.EMPTY;
        magazineSlot.set(unitStack);
        if (!rest.isEmpty() && !player.getInventory().add(rest)) {
            player.drop(rest, false);
        }
        player.getInventory().setChanged();
        // Sends the slot changes to the client.
        menu.broadcastChanges();
    }
}
