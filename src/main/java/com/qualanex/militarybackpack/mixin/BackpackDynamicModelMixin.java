/*
 * Hooks the start of the backpack dynamic model's bake. It bakes one model for each camouflage and
 * model part pair, then stores each result in BakedMilitaryBackpackModels under its location. The
 * injection leaves the original bake result unchanged.
 */
package com.qualanex.militarybackpack.mixin;

import com.qualanex.militarybackpack.client.BakedMilitaryBackpackModels;
import com.qualanex.militarybackpack.common.camouflage.Camouflage;

import java.util.Collections;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.renderer.block.model.BlockModel;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.Material;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.model.geometry.IGeometryBakingContext;
import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackDynamicModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BackpackDynamicModel.class, remap = false)
public abstract class BackpackDynamicModelMixin {
    /**
     * Runs before each bake of the backpack model, so the camouflage models are baked again with
     * that call's baker, sprite getter and model state.
     */
    @Inject(method = "bake", at = @At("HEAD"))
    private void militarybackpack$bakeCamouflageModels(IGeometryBakingContext context, ModelBaker modelBaker,
                                                     Function<Material, TextureAtlasSprite> spriteGetter,
                                                     ModelState modelState, ItemOverrides overrides,
                                                     CallbackInfoReturnable<BakedModel> cir) {
        for (Camouflage camouflage : Camouflage.values()) {
            for (BakedMilitaryBackpackModels.ModelPart part : BakedMilitaryBackpackModels.ModelPart.values()) {
                ResourceLocation rl = BakedMilitaryBackpackModels.getLoc(camouflage, part);
                // Builds a stub whose parent is the camouflage location and that has no elements
                // or textures of its own, so everything comes from that parent.
                BlockModel model = new BlockModel(rl, Collections.emptyList(), Map.of(), true, null, ItemTransforms.NO_TRANSFORMS, Collections.emptyList());
                // Resolves the parent chain through the baker, so the parent's elements and
                // textures are linked in before baking.
                model.resolveParents(modelBaker::getModel);
                BakedModel bm = model.bake(modelBaker, spriteGetter, modelState);
                // A null bake result is skipped, so that pair gets no entry.
                if (bm != null)
                    BakedMilitaryBackpackModels.putModel(rl, bm);
            }
        }
    }
}
