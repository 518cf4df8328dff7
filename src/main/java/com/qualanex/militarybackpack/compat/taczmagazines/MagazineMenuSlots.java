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
        if (!(menu instanceof StorageContainerMenuBase<?> storageMenu)
                || menuSlot < 0 || menuSlot >= menu.f_38839_.size()
                || !storageMenu.isStorageInventorySlot(menuSlot)) {
            return null;
        }
        Slot slot = menu.m_38853_(menuSlot);
        return slot.m_6659_() && slot.m_8010_(player) ? slot : null;
    }

    public static void transfer(ServerPlayer player, int containerId, int menuSlot,
                                boolean unload) {
        AbstractContainerMenu menu = player.f_36096_;
        if (player.m_5833_() || menu == null || menu.f_38840_ != containerId
                || !menu.m_6875_(player)) {
            return;
        }
        Slot magazineSlot = getStorageSlot(player, menu, menuSlot);
        if (magazineSlot == null) {
            return;
        }
        ItemStack magazine = magazineSlot.m_7993_();
        if (!(magazine.m_41720_() instanceof MagazineItem magazineItem) || magazine.m_41619_()) {
            return;
        }

        // Work on a single-item copy; the slot is only replaced if the transfer changed it
        ItemStack unitStack = magazine.m_255036_(1);
        if (!magazineSlot.m_5857_(unitStack)) {
            return;
        }
        if (unload) {
            BulletTransferPacketAccessor.militarybackpack$unload(player, menu, unitStack, magazineItem);
        } else {
            BulletTransferPacketAccessor.militarybackpack$load(player, menu, unitStack, magazineItem);
        }
        if (ItemStack.m_150942_(magazine, unitStack)) {
            return;
        }

        ItemStack rest = magazine.m_41613_() > 1
                ? magazine.m_255036_(magazine.m_41613_() - 1)
                : ItemStack.f_41583_;
        magazineSlot.m_5852_(unitStack);
        if (!rest.m_41619_() && !player.m_150109_().m_36054_(rest)) {
            player.m_36176_(rest, false);
        }
        player.m_150109_().m_6596_();
        menu.m_38946_();
    }
}
