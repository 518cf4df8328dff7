// Stand-in for Minecraft's ItemStackRenderState (not the real class).
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;

public class ItemStackRenderState {
    public final List<BlockStateModelPart> parts = new ArrayList<>();
}
