// Stand-in for Minecraft's CraftingBookCategory (not the real class).
package net.minecraft.world.item.crafting;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC
}
