// Stand-in for Minecraft's SlotAccess (not the real class): a stack holder, such as the cursor.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
    ItemStack get();

    boolean set(ItemStack stack);
}
