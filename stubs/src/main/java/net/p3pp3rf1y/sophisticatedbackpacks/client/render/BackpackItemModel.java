// Stand-in for Sophisticated Backpacks' BackpackItemModel (not the real class).
package net.p3pp3rf1y.sophisticatedbackpacks.client.render;

import java.util.List;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.item.ModelRenderProperties;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BackpackItemModel {
    private final BackpackBlockModel.BlockStateModel baseModel;
    private final ModelRenderProperties properties;
    private final List<ItemTintSource> tints;

    public BackpackItemModel(BackpackBlockModel.BlockStateModel baseModel, ModelRenderProperties properties, List<ItemTintSource> tints) {
        this.baseModel = baseModel;
        this.properties = properties;
        this.tints = tints;
    }

    public void update(ItemStackRenderState renderState, ItemStack stack, ItemModelResolver resolver,
                       ItemDisplayContext displayContext, ClientLevel level, ItemOwner owner, int seed) {
        baseModel.collectParts(null, null, null, null, renderState.parts);
    }
}
