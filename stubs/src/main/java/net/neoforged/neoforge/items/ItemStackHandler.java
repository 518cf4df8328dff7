// Stand-in for NeoForge's ItemStackHandler (not the real class): item slots of its own.
package net.neoforged.neoforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public class ItemStackHandler extends InvWrapper {
    public ItemStackHandler(int size) {
        super(new Container() {
            private final NonNullList<ItemStack> stacks = NonNullList.withSize(size, ItemStack.EMPTY);

            @Override
            public int getContainerSize() {
                return size;
            }

            @Override
            public ItemStack getItem(int slot) {
                return stacks.get(slot);
            }

            @Override
            public void setItem(int slot, ItemStack stack) {
                stacks.set(slot, stack);
            }
        });
    }
}
