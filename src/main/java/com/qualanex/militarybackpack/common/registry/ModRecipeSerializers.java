/*
 * Registers the serializers for CamouflageBackpackRecipe and ClearCamouflageStonecuttingRecipe
 * under the "militarybackpack" namespace. Each supplier builds its serializer from the recipe
 * class's own CODEC and STREAM_CODEC, so one class defines both formats.
 */
package com.qualanex.militarybackpack.common.registry;

import com.qualanex.militarybackpack.common.camouflage.CamouflageBackpackRecipe;
import com.qualanex.militarybackpack.common.camouflage.ClearCamouflageStonecuttingRecipe;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipeSerializers {

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(BuiltInRegistries.RECIPE_SERIALIZER, "militarybackpack");

    /**
     * The registered name forms the serializer id militarybackpack:camouflage_backpack, which
     * recipe files name as their type. CODEC parses data-pack files and STREAM_CODEC syncs recipes
     * over the network.
     */
    public static final Supplier<RecipeSerializer<CamouflageBackpackRecipe>> CAMOUFLAGE_BACKPACK =
            SERIALIZERS.register("camouflage_backpack",
                    () -> new RecipeSerializer<>(CamouflageBackpackRecipe.Serializer.CODEC, CamouflageBackpackRecipe.Serializer.STREAM_CODEC));

    /**
     * Same pairing as above, under militarybackpack:clear_camouflage_stonecutting.
     */
    public static final Supplier<RecipeSerializer<ClearCamouflageStonecuttingRecipe>> CLEAR_CAMOUFLAGE_STONECUTTING =
            SERIALIZERS.register("clear_camouflage_stonecutting",
                    () -> new RecipeSerializer<>(ClearCamouflageStonecuttingRecipe.Serializer.CODEC,
                            ClearCamouflageStonecuttingRecipe.Serializer.STREAM_CODEC));
}
