// Stand-in for Minecraft's ItemModelResolver (not the real class).
package net.minecraft.client.renderer.item;

public class ItemModelResolver {
}
