/*
 * Stores a backpack's camouflage as a data component holding the enum constant name, and reads,
 * overwrites or removes it. Also builds the mod's per-camouflage ingredient item tag.
 */
package com.qualanex.militarybackpack.common.camouflage;

import com.qualanex.militarybackpack.MilitaryBackpack;
import com.qualanex.militarybackpack.common.registry.ModDataComponents;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class CamouflageUtil {
    public static final String CAMOUFLAGE_KEY = "militarybackpack:camouflage";

    public static TagKey<Item> getItemTag(Camouflage camouflage) {
        // For example, SNOW gives the tag "snow_camouflage_ingredients" in the mod's namespace.
        return ItemTags.create(MilitaryBackpack.modLoc(camouflage.name().toLowerCase(Locale.ROOT) + "_camouflage_ingredients"));
    }

    public static void set(ItemStack stack, Camouflage camouflage) {
        stack.set(ModDataComponents.CAMOUFLAGE.get(), camouflage.name());
    }

    public static Optional<Camouflage> get(ItemStack stack) {
        String value = stack.get(ModDataComponents.CAMOUFLAGE.get());
        if (value == null) {
            return Optional.empty();
        }

        // A stored string that matches no constant is reported as no camouflage instead of
        // throwing.
        try {
            return Optional.of(Camouflage.valueOf(value));
        } catch (IllegalArgumentException ignored) {
            return Optional.empty();
        }
    }

    /**
     * True only when a camouflage value was actually present and removed.
     */
    public static boolean clear(ItemStack stack) {
        return stack.remove(ModDataComponents.CAMOUFLAGE.get()) != null;
    }
}
