/*
 * Presents the slots of each ammo-upgraded backpack as one flat, extract-only item handler. The
 * constructor walks the player's backpacks once. For each backpack slot it records a Source
 * (contents UUID plus slot index) together with that backpack's inventory and ammo upgrades, and
 * index i of this handler is the i-th recorded slot. Reads hide stacks that the upgrade filters
 * reject. Extraction and replacement go through root transactions, and on the client nothing is
 * committed.
 */
package com.qualanex.militarybackpack.compat.taczmagazines;

import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeItem;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.p3pp3rf1y.sophisticatedcore.inventory.ITrackedContentsItemResourceHandler;

public final class BackpackMagazineInventory implements IItemHandlerModifiable {
    public record Source(UUID backpackId, int slot) {}

    private record Slot(Source source, ITrackedContentsItemResourceHandler inventory,
                        List<AmmoUpgradeWrapper> upgrades) {}

    private final List<Slot> slots = new ArrayList<>();
    /**
     * True on the client side. There, extractItem and setStackInSlot never commit, so client
     * instances only simulate.
     */
    private final boolean simulate;

    public BackpackMagazineInventory(Player player) {
        simulate = player.level().isClientSide();
        Set<UUID> visited = new HashSet<>();
        AmmoUpgradeWrapper.runOnBackpack(player, wrapper -> {
            List<AmmoUpgradeWrapper> upgrades =
                    wrapper.getUpgradeHandler().getTypeWrappers(AmmoUpgradeItem.TYPE);
            if (upgrades.isEmpty())
                return false;

            // A backpack reached twice with the same contents UUID is recorded once, and a wrapper
            // with no contents UUID adds no slots.
            wrapper.getContentsUuid().ifPresent(uuid -> {
                if (!visited.add(uuid))
                    return;
                ITrackedContentsItemResourceHandler inventory =
                        wrapper.getInventoryForUpgradeProcessing();
                for (int slot = 0; slot < inventory.size(); slot++) {
                    slots.add(new Slot(new Source(uuid, slot), inventory, upgrades));
                }
            });
            return false;
        });
    }

    public Source getSource(int index) {
        return slots.get(index).source();
    }

    /**
     * Linear scan from a backpack slot back to its flat index, returning -1 when that backpack or
     * slot was not recorded; getSource is the reverse mapping.
     */
    public int findSlot(UUID backpackId, int backpackSlot) {
        for (int i = 0; i < slots.size(); i++) {
            Source source = slots.get(i).source();
            if (source.backpackId().equals(backpackId) && source.slot() == backpackSlot) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSlots() {
        return slots.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        Slot s = slots.get(slot);
        ItemStack stack = s.inventory().getStackInSlot(s.source().slot());
        // A copy is returned so callers cannot change the backpack stack. Filtered-out stacks read
        // as empty, which also blocks extractItem and setStackInSlot on them.
        return AmmoUpgradeWrapper.allowedByFilter(s.upgrades(), stack)
                ? stack.copy() : ItemStack.EMPTY;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (getStackInSlot(slot).isEmpty())
            return ItemStack.EMPTY;
        Slot s = slots.get(slot);
        ItemResource resource = ItemResource.of(s.inventory().getStackInSlot(s.source().slot()));
        try (Transaction transaction = Transaction.openRoot()) {
            int extracted = s.inventory().extract(s.source().slot(), resource, amount, transaction);
            // The parameter simulate shadows the field, and both must be false to commit.
            // Otherwise the transaction closes uncommitted and the backpack keeps its items.
            // Example: asking a 30-round slot for 10 returns a stack of the extracted count, but
            // the slot only loses them on a real server call.
            if (!this.simulate && !simulate) transaction.commit();
            return resource.toStack(extracted);
        }
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        if (simulate || getStackInSlot(slot).isEmpty()) {
            return;
        }
        Slot s = slots.get(slot);
        ItemStack current = s.inventory().getStackInSlot(s.source().slot());
        try (Transaction transaction = Transaction.openRoot()) {
            // The old contents are removed and the new stack is inserted in one transaction, so
            // the swap commits as a single step.
            s.inventory().extract(s.source().slot(), ItemResource.of(current), current.getCount(), transaction);
            s.inventory().insert(s.source().slot(), ItemResource.of(stack), stack.getCount(), transaction);
            transaction.commit();
        }
    }

    /**
     * Insertion is refused by handing the whole stack back, and isItemValid likewise reports false
     * for every slot.
     */
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return stack;
    }

    public int getSlotLimit(int slot) {
        Slot s = slots.get(slot);
        return s.inventory().getStackInSlot(s.source().slot()).getMaxStackSize();
    }

    public boolean isItemValid(int slot, ItemStack stack) {
        return false;
    }
}
