/*
 * Mixin class applied to LivingEntityReload; its body declares no injections or members.
 */
package com.qualanex.militarybackpack.mixin.compat.tacz;

import com.tacz.guns.entity.shooter.LivingEntityReload;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(LivingEntityReload.class)
public class LivingEntityReloadMixin {

}
