// Stand-in for Minecraft's ModelRenderProperties (not the real class).
package net.minecraft.client.renderer.item;

public class ModelRenderProperties {
}
