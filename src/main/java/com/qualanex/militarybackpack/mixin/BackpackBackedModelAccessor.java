/*
 * Exposes the models map of the backpack baked model, whose key type is left open, for reading its
 * baked models.
 */
package com.qualanex.militarybackpack.mixin;

import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackDynamicModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BackpackDynamicModel.BackpackBakedModel.class)
public interface BackpackBackedModelAccessor {
    @Accessor("models")
    Map<?, BakedModel> getModels();
}
