// Stand-in for Sophisticated Core's StorageContainerMenuBase (not the real class): a player's open storage menu, a
// slot per storage inventory slot.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;
import net.p3pp3rf1y.sophisticatedcore.inventory.ITrackedContentsItemResourceHandler;

public class StorageContainerMenuBase<S extends IStorageWrapper> extends AbstractContainerMenu {
    private final Player player;

    public StorageContainerMenuBase(int containerId, Player player, S storageWrapper) {
        super(containerId);
        this.player = player;
        ITrackedContentsItemResourceHandler inventory = storageWrapper.getInventoryForUpgradeProcessing();
        Container storage = new Container() {
            @Override
            public int getContainerSize() {
                return inventory.size();
            }

            @Override
            public ItemStack getItem(int slot) {
                return inventory.getStackInSlot(slot);
            }

            @Override
            public void setItem(int slot, ItemStack stack) {
                try (Transaction transaction = Transaction.openRoot()) {
                    inventory.extract(slot, ItemResource.of(getItem(slot)), getItem(slot).getCount(), transaction);
                    inventory.insert(slot, ItemResource.of(stack), stack.getCount(), transaction);
                    transaction.commit();
                }
            }
        };
        // Only the storage slots are added, with no player inventory or upgrade slots as the mod's
        // menu has, so every menu slot counts as storage.
        for (int slot = 0; slot < inventory.size(); slot++) {
            addSlot(new Slot(storage, slot, 0, 0));
        }
    }

    public boolean isStorageInventorySlot(int slot) {
        return slot < slots.size();
    }

    @Override
    public boolean stillValid(Player player) {
        return player == this.player;
    }
}
