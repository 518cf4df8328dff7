/*
 * Empty interface applied to ReloadTracker; ReloadTrackerMixin tests tracker instances against it.
 */
package com.qualanex.militarybackpack.mixin.compat.scg;

import org.spongepowered.asm.mixin.Mixin;

import top.ribs.scguns.common.ReloadTracker;

@Mixin(value = ReloadTracker.class, remap = false)
public interface ReloadTrackerAccessor {
}
