/*
 * Mixin into the backpack block state model that exposes its part-to-quads map and holds a
 * per-camouflage map of alternative block state models through BackpackModelsExtension. When parts
 * are collected for a placed backpack whose block entity reports a camouflage with a registered
 * variant, the variant supplies the parts and the base collection is cancelled. Otherwise the base
 * model runs unchanged. Material flags are widened to cover every registered variant, and variants
 * take effect only after militarybackpack$setCamouflages installs a map.
 */
package com.qualanex.militarybackpack.mixin;

import com.qualanex.militarybackpack.client.BackpackModelsExtension;
import com.qualanex.militarybackpack.common.camouflage.Camouflage;

import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackBlockEntity;
import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackBlockModel;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = BackpackBlockModel.BlockStateModel.class, remap = false)
public abstract class BackpackBlockStateModelMixin implements BackpackModelsExtension {
    @Shadow @Final
    private Map<BackpackBlockModel.ModelPart, QuadCollection> models;
    @Override
    public Map<BackpackBlockModel.ModelPart, QuadCollection> militarybackpack$getModels() {
        // Returns the shadowed field itself, so callers see the live map rather than a snapshot.
        return models;
    }

    /**
     * Starts as an immutable empty map, so get returns null and collectParts falls through to the
     * base model until a map is installed.
     */
    @Unique
    private Map<Camouflage, BackpackBlockModel.BlockStateModel> militarybackpack$camouflages = Map.of();

    @Override
    public BackpackBlockModel.BlockStateModel militarybackpack$get(Camouflage camouflage) {
        return militarybackpack$camouflages.get(camouflage);
    }

    @Override
    public void militarybackpack$setCamouflages(Map<Camouflage, BackpackBlockModel.BlockStateModel> camouflages) {
        // Stores the reference as given; the map is not copied, so later changes made through that
        // reference show here.
        militarybackpack$camouflages = camouflages;
    }

    @Inject(method = "collectParts", at = @At("HEAD"), cancellable = true)
    private void militarybackpack$collectCamouflageParts(BlockAndTintGetter level, BlockPos pos, BlockState state,
                                        RandomSource random, List<BlockStateModelPart> parts,
                                        CallbackInfo ci) {
        // A null level would otherwise fail on getBlockEntity, and an empty map can never yield a
        // variant, so both cases skip the lookup early.
        if (militarybackpack$camouflages.isEmpty() || level == null) return;

        BlockEntity blockEntity = level.getBlockEntity(pos);
        // Only a backpack block entity can report a camouflage; any other entity at the position
        // leaves the base model in charge.
        if (!(blockEntity instanceof BackpackBlockEntity backpack)) return;

        Camouflage camouflage = Camouflage.getCamouflageFromBackpack(backpack.getBackpackWrapper().getBackpack());
        if (camouflage == null) return;

        var variant = militarybackpack$get(camouflage);
        if (variant == null) return;

        // 不调用 original，避免同时吐出两套
        variant.collectParts(level, pos, state, random, parts);
        // Cancelling at HEAD keeps the base model's parts out of the same list, so only the
        // variant's quads are appended.
        ci.cancel();
    }

    @Inject(method = "materialFlags", at = @At("RETURN"), cancellable = true)
    private void militarybackpack$includeVariantMaterials(CallbackInfoReturnable<Integer> cir) {
        // ORs in the flags of every variant, not just the one in use, so the result covers
        // whichever variant a later collectParts picks; base 0b01 with a variant 0b10 gives 0b11.
        int flags = cir.getReturnValue();
        for (BackpackBlockModel.BlockStateModel variant : militarybackpack$camouflages.values()) {
            flags |= variant.materialFlags();
        }
        cir.setReturnValue(flags);
    }
}
