// Stand-in for Minecraft's ShapedRecipe (not the real class): a grid pattern of ingredients, matched as laid
// or mirrored.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements Recipe<CraftingInput> {
    private final String group;
    private final CraftingBookCategory category;
    private final int width;
    private final int height;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStackTemplate result;

    public ShapedRecipe(String group, CraftingBookCategory category, int width, int height,
                        NonNullList<Ingredient> ingredients, ItemStackTemplate result) {
        this.group = group;
        this.category = category;
        this.width = width;
        this.height = height;
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        if (input.width() != width || input.height() != height) {
            return false;
        }
        return matches(input, false) || matches(input, true);
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                Ingredient ingredient = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                if (!ingredient.test(input.getItem(x, y))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return result.create();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        // Null here; the game's shaped recipe returns the shaped-recipe serializer.
        return null;
    }

    public NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }

    public ItemStackTemplate result() {
        return result;
    }
}
