// Stand-in for Minecraft's ItemDisplayContext (not the real class).
package net.minecraft.world.item;

public enum ItemDisplayContext {
}
