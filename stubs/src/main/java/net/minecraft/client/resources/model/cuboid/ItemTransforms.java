// Stand-in for Minecraft's ItemTransforms (not the real class).
package net.minecraft.client.resources.model.cuboid;

public class ItemTransforms {
}
