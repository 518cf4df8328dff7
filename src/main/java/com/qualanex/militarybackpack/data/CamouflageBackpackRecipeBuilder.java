/*
 * Builds data-generation recipes that pair a camouflage value with two ingredients and a result
 * template. Callers create the builder through the static factory and may chain the unlock and
 * group methods, which do nothing. They then call save, which hands a CamouflageBackpackRecipe to
 * the recipe output under the given id.
 */
package com.qualanex.militarybackpack.data;

import com.qualanex.militarybackpack.common.camouflage.Camouflage;
import com.qualanex.militarybackpack.common.camouflage.CamouflageBackpackRecipe;

import net.minecraft.advancements.Criterion;
import net.minecraft.data.recipes.RecipeBuilder;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

import org.jspecify.annotations.Nullable;

public class CamouflageBackpackRecipeBuilder implements RecipeBuilder {
    private final Camouflage camouflage;
    private final Ingredient camouflageIngredient;
    private final Ingredient backpackIngredient;
    private final ItemStackTemplate result;

    private CamouflageBackpackRecipeBuilder(Camouflage camouflage, Ingredient camouflageIngredient, Ingredient backpackIngredient, ItemStackTemplate result) {
        this.camouflage = camouflage;
        this.camouflageIngredient = camouflageIngredient;
        this.backpackIngredient = backpackIngredient;
        this.result = result;
    }

    /**
     * Sole way to create the builder, since the constructor is private; all four values go
     * unchanged into the recipe built by save.
     */
    public static CamouflageBackpackRecipeBuilder camouflageBackpack(Camouflage camouflage, Ingredient camouflageIngredient, Ingredient backpackIngredient, ItemStackTemplate result) {
        return new CamouflageBackpackRecipeBuilder(camouflage, camouflageIngredient, backpackIngredient, result);
    }

    @Override
    public CamouflageBackpackRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
        return this;
    }

    @Override
    public CamouflageBackpackRecipeBuilder group(@Nullable String group) {
        return this;
    }

    @Override
    public ResourceKey<Recipe<?>> defaultId() {
        // Derives the id from the result template alone, so two builders with the same result get
        // the same default id.
        return RecipeBuilder.getDefaultRecipeId(result);
    }

    @Override
    public void save(RecipeOutput output, ResourceKey<Recipe<?>> id) {
        // Passes null as the third argument, so no unlock data reaches the output alongside the
        // recipe.
        output.accept(id, new CamouflageBackpackRecipe(camouflage, camouflageIngredient, backpackIngredient, result), null);
    }
}
