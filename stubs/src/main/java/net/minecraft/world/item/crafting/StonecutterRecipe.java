// Stand-in for Minecraft's StonecutterRecipe (not the real class): one input stack, one result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class StonecutterRecipe implements Recipe<SingleRecipeInput> {
    private final String group;
    private final Ingredient ingredient;
    private final ItemStack result;

    public StonecutterRecipe(String group, Ingredient ingredient, ItemStack result) {
        this.group = group;
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) {
        return ingredient.test(input.item());
    }

    @Override
    public ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) {
        return result.copy();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // Null here; the game's stonecutter recipe returns the stonecutter serializer.
        return null;
    }
}
