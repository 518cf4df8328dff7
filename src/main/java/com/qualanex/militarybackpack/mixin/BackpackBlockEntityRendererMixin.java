/*
 * Mixin on the backpack block entity renderer, without remapping, that declares no members.
 */
package com.qualanex.militarybackpack.mixin;

import net.p3pp3rf1y.sophisticatedbackpacks.client.render.BackpackBlockEntityRenderer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = BackpackBlockEntityRenderer.class, remap = false)
public class BackpackBlockEntityRendererMixin {
}
