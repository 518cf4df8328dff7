package com.qualanex.militarybackpack.common;

import com.qualanex.militarybackpack.MilitaryBackpack;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CamouflageUtil {
    public static final String CAMOUFLAGE_KEY = "militarybackpack:camouflage";

    public static TagKey<Item> getItemTag(Camouflage camouflage) {
        return ItemTags.create(MilitaryBackpack.modLoc(camouflage.name().toLowerCase(Locale.ROOT) + "_camouflage_ingredients"));
    }

    public static void set(ItemStack stack, Camouflage camouflage) {
        stack.m_41784_().m_128359_(CAMOUFLAGE_KEY, camouflage.name());
    }

    public static Optional<Camouflage> get(ItemStack stack) {
        // 8 is the NBT string tag type
        if (!stack.m_41782_() || !stack.m_41783_().m_128425_(CAMOUFLAGE_KEY, 8)) {
            return Optional.empty();
        }

        String value = stack.m_41783_().m_128461_(CAMOUFLAGE_KEY);
        try {
            return Optional.of(Camouflage.valueOf(value));
        } catch (IllegalArgumentException ignored) {
            return Optional.empty();
        }
    }

    public static boolean clear(ItemStack stack) {
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_(CAMOUFLAGE_KEY)) {
            return false;
        }

        stack.m_41783_().m_128473_(CAMOUFLAGE_KEY);
        if (stack.m_41783_().m_128456_()) {
            stack.m_41751_(null);
        }

        return true;
    }
}
