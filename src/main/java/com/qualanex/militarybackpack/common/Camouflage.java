package com.qualanex.militarybackpack.common;

import net.minecraft.world.item.ItemStack;

public enum Camouflage {
    JUNGLE,
    SAND,
    GRAVEL,
    SNOW,
    OCEAN,
    NETHER;

    public static Camouflage getCamouflageFromBackpack(ItemStack stack) {
        return CamouflageUtil.get(stack).orElse(null);
    }
}
