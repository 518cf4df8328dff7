// Stand-in for Minecraft's ItemTintSource (not the real class).
package net.minecraft.client.color.item;

public interface ItemTintSource {
}
