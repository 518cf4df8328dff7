// Stand-in for Sophisticated Core's InventoryHandler (not the real class): a storage's slots, kept in its
// contents' stack list. A change puts a new stack in the slot, so a stack handed out earlier keeps its count.
// Inserting an empty resource or a negative amount breaks the host's preconditions and throws.
package net.p3pp3rf1y.sophisticatedcore.inventory;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public class InventoryHandler implements ITrackedContentsItemResourceHandler {
    private final List<ItemStack> stacks;

    public InventoryHandler(List<ItemStack> stacks) {
        this.stacks = stacks;
    }

    @Override
    public int size() {
        return stacks.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    @Override
    public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack current = stacks.get(index);
        if (resource.isEmpty() || amount < 0) {
            throw new IllegalArgumentException("Expected a non-empty resource and a non-negative amount");
        }
        if (amount == 0 || !current.isEmpty() && !resource.matches(current)) {
            return 0;
        }
        int inserted = Math.min(amount, resource.toStack().getMaxStackSize() - current.getCount());
        if (inserted > 0) {
            replace(index, resource.toStack(current.getCount() + inserted), transaction);
        }
        return inserted;
    }

    @Override
    public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
        ItemStack current = stacks.get(index);
        if (amount <= 0 || !resource.matches(current)) {
            return 0;
        }
        int extracted = Math.min(amount, current.getCount());
        replace(index, extracted == current.getCount() ? ItemStack.EMPTY : current.copyWithCount(current.getCount() - extracted), transaction);
        return extracted;
    }

    private void replace(int index, ItemStack stack, TransactionContext transaction) {
        ItemStack previous = stacks.set(index, stack);
        transaction.onAbort(() -> stacks.set(index, previous));
    }
}
