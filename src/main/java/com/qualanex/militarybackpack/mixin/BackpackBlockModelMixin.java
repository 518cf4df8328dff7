package com.qualanex.militarybackpack.mixin;

import com.qualanex.militarybackpack.client.BackpackModelsExtension;
import com.qualanex.militarybackpack.client.BakedMilitaryBackpackModels;
import com.qualanex.militarybackpack.common.camouflage.Camouflage;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.renderer.block.dispatch.ModelState;
import net.minecraft.client.resources.model.ModelBaker;
import net.minecraft.client.resources.model.ResolvableModel;
import net.minecraft.client.resources.model.ResolvedModel;
import net.minecraft.client.resources.model.cuboid.ItemTransforms;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackBlockModel;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * remap is off, so the target and shadow names below must match the target class exactly.
 */
@Mixin(value = BackpackBlockModel.class, remap = false)
public abstract class BackpackBlockModelMixin {
    @Shadow @Final
    private ItemTransforms itemTransforms;


    /**
     * Runs after the original dependencies are marked, adding every camouflage and part model. The
     * baker only serves resolved models, so getModel in bakeBlockStateModel needs these marked.
     */
    @Inject(method = "resolveDependencies", at = @At("TAIL"))
    private void militarybackpack$resolveCamouflages(ResolvableModel.Resolver resolver, CallbackInfo ci) {
        for (Camouflage camouflage : Camouflage.values()) {
            for (BakedMilitaryBackpackModels.ModelPart part : BakedMilitaryBackpackModels.ModelPart.values()) {
                resolver.markDependency(BakedMilitaryBackpackModels.getLoc(camouflage, part));
            }
        }
    }

    @Inject(method = "bakeBlockStateModel", at = @At("RETURN"))
    private void militarybackpack$bakeCamouflageModels(ModelBaker baker, ResolvedModel resolvedModel,
                                               ModelState modelState,
                                               CallbackInfoReturnable<BackpackBlockModel.BlockStateModel> cir) {
        BackpackBlockModel.BlockStateModel original = cir.getReturnValue();
        // Only models carrying the extension get variants; any other returns unchanged.
        if (!((Object) original instanceof BackpackModelsExtension ext)) return;

        Map<BackpackBlockModel.ModelPart, QuadCollection> originalParts = ext.militarybackpack$getModels();
        Map<Camouflage, BackpackBlockModel.BlockStateModel> variants =
                new EnumMap<>(Camouflage.class);

        for (Camouflage camouflage : Camouflage.values()) {

            // A fresh map per camouflage keeps variants from sharing or overwriting each other's
            // parts.
            Map<BackpackBlockModel.ModelPart, QuadCollection> parts =
                    new EnumMap<>(BackpackBlockModel.ModelPart.class);

            // Seeding with the original parts keeps any part not overridden below at its original
            // geometry.
            parts.putAll(originalParts);

            for (BakedMilitaryBackpackModels.ModelPart part : BakedMilitaryBackpackModels.ModelPart.values()) {

                ResolvedModel model = baker.getModel(
                        BakedMilitaryBackpackModels.getLoc(camouflage, part)
                );

                // valueOf requires every BakedMilitaryBackpackModels.ModelPart name to exist in
                // BackpackBlockModel.ModelPart; otherwise it throws IllegalArgumentException.
                parts.put(
                        BackpackBlockModel.ModelPart.valueOf(part.name()),
                        model.bakeTopGeometry(
                                model.getTopTextureSlots(),
                                baker,
                                modelState
                        )
                );
            }

            // Variants reuse the original state, transforms and particle material; only part
            // geometry differs.
            variants.put(
                    camouflage,
                    new BackpackBlockModel.BlockStateModel(
                            Map.copyOf(parts),
                            modelState,
                            itemTransforms,
                            original.particleMaterial()
                    )
            );
        }

        // Map.copyOf stores an unmodifiable snapshot.
        ext.militarybackpack$setCamouflages(Map.copyOf(variants));
    }
}
