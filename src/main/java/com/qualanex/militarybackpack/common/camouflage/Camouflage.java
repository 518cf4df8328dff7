/*
 * Lists the camouflage variants a backpack can carry, each serialized as its lowercase constant
 * name.
 */
package com.qualanex.militarybackpack.common.camouflage;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;

public enum Camouflage implements StringRepresentable {
    JUNGLE,
    SAND,
    GRAVEL,
    SNOW,
    OCEAN,
    NETHER;

    /**
     * Yields null when the stack has no camouflage or holds an unrecognized name.
     */
    public static Camouflage getCamouflageFromBackpack(ItemStack stack) {
        return CamouflageUtil.get(stack).orElse(null);
    }

    @Override
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
