// Stand-in for Minecraft's Container (not the real class): numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    default ItemStack removeItem(int slot, int amount) {
        // Splits the amount, though Minecraft's ResultContainer takes its whole stack.
        ItemStack removed = getItem(slot).split(amount);
        setItem(slot, getItem(slot).isEmpty() ? ItemStack.EMPTY : getItem(slot));
        return removed;
    }

    default boolean isEmpty() {
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
