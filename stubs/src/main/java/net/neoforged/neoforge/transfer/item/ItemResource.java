// Stand-in for NeoForge's ItemResource (not the real class): an item with its components, without a count.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public record ItemResource(Item item, DataComponentPatch components) {
    public static final ItemResource EMPTY = new ItemResource(Items.AIR, DataComponentPatch.EMPTY);

    public static ItemResource of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new ItemResource(stack.getItem(), stack.getComponentsPatch());
    }

    public boolean isEmpty() {
        return this.equals(EMPTY);
    }

    public boolean matches(ItemStack stack) {
        return !isEmpty() && ItemStack.isSameItemSameComponents(stack, toStack());
    }

    public ItemStack toStack(int count) {
        return isEmpty() ? ItemStack.EMPTY : new ItemStack(item, count, components);
    }

    public ItemStack toStack() {
        return toStack(1);
    }
}
