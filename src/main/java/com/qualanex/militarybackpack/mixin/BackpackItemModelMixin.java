/*
 * Wraps the backpack item model's update so that a stack carrying a camouflage renders through an
 * item model built on the matching camouflage block model. Variants are looked up through
 * BackpackModelsExtension on the base block model. One item model per camouflage is created lazily
 * and cached, reusing this model's properties and tints. Stacks with no camouflage, or with no
 * registered variant, fall back to the original update.
 */
package com.qualanex.militarybackpack.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.qualanex.militarybackpack.client.BackpackModelsExtension;
import com.qualanex.militarybackpack.common.camouflage.Camouflage;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.item.ModelRenderProperties;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackBlockModel;
import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackItemModel;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = BackpackItemModel.class, remap = false)
public abstract class BackpackItemModelMixin {
    @Shadow @Final
    private BackpackBlockModel.BlockStateModel baseModel;

    @Shadow @Final
    private ModelRenderProperties properties;

    @Shadow @Final
    private List<ItemTintSource> tints;

    /**
     * Per-instance cache; each entry is built once and never rebuilt, so a later change to the
     * variant map does not reach camouflages already cached.
     */
    @Unique
    private final Map<Camouflage, BackpackItemModel> militarybackpack$itemModels =
            new EnumMap<>(Camouflage.class);

    @WrapMethod(method = "update")
    private void militarybackpack$updateCamouflage(
            ItemStackRenderState renderState,
            ItemStack stack,
            ItemModelResolver resolver,
            ItemDisplayContext displayContext,
            ClientLevel level,
            ItemOwner owner,
            int seed,
            Operation<Void> original
    ) {
        // The cast through Object is needed because the field's declared type does not list the
        // interface added by the block state mixin.
        if (!((Object) baseModel instanceof BackpackModelsExtension ext)) {
            return;
        }

        Camouflage camouflage = Camouflage.getCamouflageFromBackpack(stack);

        if (camouflage == null) {
            original.call(renderState, stack, resolver, displayContext, level, owner, seed);
            return;
        }

        BackpackBlockModel.BlockStateModel camoModel = ext.militarybackpack$get(camouflage);
        if (camoModel == null) {
            original.call(renderState, stack, resolver, displayContext, level, owner, seed);
            return;
        }

        // The lambda runs only on the first miss, so the camoModel captured then stays bound to
        // that camouflage afterwards.
        BackpackItemModel itemModel = militarybackpack$itemModels.computeIfAbsent(
                camouflage,
                ignored -> new BackpackItemModel(
                        camoModel,
                        properties,
                        tints
                )
        );

        // The nested model's update passes through this same wrapper; unless a camouflage map was
        // set on its variant base, the lookup there returns null and its original update runs.
        itemModel.update(renderState, stack, resolver, displayContext, level, owner, seed);

        // ❗ 注意：这里不再调用 original
    }
}
