// Stand-in for Minecraft's RecipeOutput (not the real class): where a data provider writes recipes.
package net.minecraft.data.recipes;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public interface RecipeOutput {
    void accept(ResourceKey<Recipe<?>> id, Recipe<?> recipe, AdvancementHolder advancement);
}
