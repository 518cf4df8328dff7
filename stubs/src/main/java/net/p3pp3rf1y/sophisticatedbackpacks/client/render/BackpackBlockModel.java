// Stand-in for Sophisticated Backpacks' BackpackBlockModel (not the real class): bakes its part models.
package net.p3pp3rf1y.sophisticatedbackpacks.client.render;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.block.dispatch.ModelState;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.cuboid.ItemTransforms;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class BackpackBlockModel {
    private final ItemTransforms itemTransforms;

    public BackpackBlockModel(ItemTransforms itemTransforms) {
        this.itemTransforms = itemTransforms;
    }

    private static Identifier partLoc(ModelPart part) {
        return Identifier.parse("sophisticatedbackpacks:block/backpack_" + part.name().toLowerCase(Locale.ROOT));
    }

    public void resolveDependencies(ResolvableModel.Resolver resolver) {
        for (ModelPart part : ModelPart.values()) {
            resolver.markDependency(partLoc(part));
        }
    }

    public BlockStateModel bakeBlockStateModel(ModelBaker baker, ResolvedModel resolvedModel, ModelState modelState) {
        Map<ModelPart, QuadCollection> models = new EnumMap<>(ModelPart.class);
        for (ModelPart part : ModelPart.values()) {
            ResolvedModel model = baker.getModel(partLoc(part));
            models.put(part, model.bakeTopGeometry(model.getTopTextureSlots(), baker, modelState));
        }
        return new BlockStateModel(models, modelState, itemTransforms, models.get(ModelPart.BASE).sprites().get(0));
    }

    public enum ModelPart {
        BASE,
        BATTERY
    }

    public record BlockStateModel(Map<ModelPart, QuadCollection> models, ModelState modelState,
                                  ItemTransforms itemTransforms, Identifier particleMaterial) {
        public void collectParts(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random,
                                 List<BlockStateModelPart> parts) {
            for (ModelPart part : ModelPart.values()) {
                parts.add(models.get(part));
            }
        }

        public int materialFlags() {
            return models.values().stream().mapToInt(QuadCollection::materialFlags).reduce(0, (a, b) -> a | b);
        }
    }
}
