// Stand-in for Minecraft's QuadCollection (not the real class): quads by sprite, and their material flags.
package net.minecraft.client.resources.model.geometry;

import java.util.List;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.resources.Identifier;

public record QuadCollection(List<Identifier> sprites, int materialFlags) implements BlockStateModelPart {
}
