// Stand-in for Minecraft's ItemOwner (not the real class).
package net.minecraft.world.entity;

public interface ItemOwner {
}
