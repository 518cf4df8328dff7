// Stand-in for Minecraft's StonecutterMenu (not the real class): an input slot, the stonecutter recipes
// that take its stack, and a result slot (the anonymous class $2) that uses up one input when taken.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.level.Level;

public class StonecutterMenu {
    private final Level level;
    private List<RecipeHolder<StonecutterRecipe>> recipes = List.of();
    private int selectedRecipeIndex = -1;
    private ItemStack input = ItemStack.EMPTY;
    public final Container container = new SimpleContainer(1) {
        @Override
        public void setItem(int slot, ItemStack stack) {
            super.setItem(slot, stack);
            slotsChanged(this);
        }
    };
    private final ResultContainer resultContainer = new ResultContainer();
    private final Slot inputSlot = new Slot(container, 0, 20, 33);
    private final Slot resultSlot = new Slot(resultContainer, 1, 143, 33) {
        @Override
        public void onTake(Player player, ItemStack stack) {
            // This stub only uses up one input and refreshes the result; Minecraft's result slot
            // also runs the crafted-item hooks, awards the used recipe and plays the take sound.
            ItemStack taken = inputSlot.remove(1);
            if (!taken.isEmpty()) {
                setupResultSlot(selectedRecipeIndex);
            }
        }
    };

    public StonecutterMenu(Player player) {
        this.level = player.level();
    }

    public Slot getSlot(int index) {
        // In this stub any index other than 0 gives the result slot; Minecraft's menu numbers the
        // player's inventory slots after these two.
        return index == 0 ? inputSlot : resultSlot;
    }

    public List<RecipeHolder<StonecutterRecipe>> getRecipes() {
        return recipes;
    }

    public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id >= recipes.size()) {
            return false;
        }
        selectedRecipeIndex = id;
        setupResultSlot(id);
        return true;
    }

    public void slotsChanged(Container changed) {
        ItemStack stack = inputSlot.getItem();
        if (!stack.is(input.getItem())) {
            input = stack.copy();
            setupRecipeList(stack);
        }
    }

    private void setupRecipeList(ItemStack stack) {
        selectedRecipeIndex = -1;
        resultSlot.set(ItemStack.EMPTY);
        recipes = stack.isEmpty() ? List.of() : level.recipeAccess().stonecutterRecipes(new SingleRecipeInput(stack), level);
    }

    void setupResultSlot(int recipeIndex) {
        if (recipeIndex >= 0 && recipeIndex < recipes.size()) {
            RecipeHolder<StonecutterRecipe> recipe = recipes.get(recipeIndex);
            resultContainer.setRecipeUsed(recipe);
            resultSlot.set(recipe.value().assemble(new SingleRecipeInput(inputSlot.getItem()), null));
        } else {
            resultSlot.set(ItemStack.EMPTY);
        }
    }
}
