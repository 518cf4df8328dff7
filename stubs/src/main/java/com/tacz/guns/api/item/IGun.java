// Stand-in for TACZ's IGun (not the real class): a gun item and what it reads off its stack.
package com.tacz.guns.api.item;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGun {
    Identifier getGunId(ItemStack gun);

    int getCurrentAmmoCount(ItemStack gun);

    boolean useInventoryAmmo(ItemStack gun);

    boolean useDummyAmmo(ItemStack gun);

    boolean hasInventoryAmmo(LivingEntity shooter, ItemStack gun, boolean needCheckAmmo);
}
