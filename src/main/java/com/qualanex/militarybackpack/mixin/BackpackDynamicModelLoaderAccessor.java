/*
 * Mixin interface on the backpack dynamic model loader that declares no accessors.
 */
package com.qualanex.militarybackpack.mixin;

import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackDynamicModel;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(BackpackDynamicModel.Loader.class)
public interface BackpackDynamicModelLoaderAccessor {
}
