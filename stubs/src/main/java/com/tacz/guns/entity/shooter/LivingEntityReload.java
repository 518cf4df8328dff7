// Stand-in for TACZ's LivingEntityReload (not the real class): the target of an empty mixin.
package com.tacz.guns.entity.shooter;

public class LivingEntityReload {
}
