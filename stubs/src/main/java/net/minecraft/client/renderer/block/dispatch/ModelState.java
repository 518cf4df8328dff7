// Stand-in for Minecraft's ModelState (not the real class).
package net.minecraft.client.renderer.block.dispatch;

public interface ModelState {
}
