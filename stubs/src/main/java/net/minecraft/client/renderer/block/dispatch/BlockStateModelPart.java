// Stand-in for Minecraft's BlockStateModelPart (not the real class): a part a model draws.
package net.minecraft.client.renderer.block.dispatch;

public interface BlockStateModelPart {
}
