// Stand-in for Minecraft's MenuType (not the real class): only the registry entry type.
package net.minecraft.world.inventory;

public class MenuType<T> {
}
