// Stand-in for NeoForge's CombinedInvWrapper (not the real class): several item handlers' slots, one after another.
package net.neoforged.neoforge.items.wrapper;

import java.util.Arrays;
import java.util.function.BiFunction;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class CombinedInvWrapper implements IItemHandlerModifiable {
    private final IItemHandlerModifiable[] handlers;

    public CombinedInvWrapper(IItemHandlerModifiable... handlers) {
        this.handlers = handlers;
    }

    /**
     * A slot past the last handler throws here; NeoForge's CombinedInvWrapper instead falls back
     * to an empty handler, giving an empty stack and ignoring sets.
     */
    private <T> T at(int slot, BiFunction<IItemHandlerModifiable, Integer, T> work) {
        for (IItemHandlerModifiable handler : handlers) {
            if (slot < handler.getSlots()) {
                return work.apply(handler, slot);
            }
            slot -= handler.getSlots();
        }
        throw new IndexOutOfBoundsException(slot);
    }

    @Override
    public int getSlots() {
        return Arrays.stream(handlers).mapToInt(IItemHandlerModifiable::getSlots).sum();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return at(slot, IItemHandlerModifiable::getStackInSlot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        at(slot, (handler, i) -> {
            handler.setStackInSlot(i, stack);
            return null;
        });
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return at(slot, (handler, i) -> handler.extractItem(i, amount, simulate));
    }
}
