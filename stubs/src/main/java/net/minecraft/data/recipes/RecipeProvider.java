// Stand-in for Minecraft's RecipeProvider (not the real class): a mod's recipes, written by its Runner.
package net.minecraft.data.recipes;

import java.util.concurrent.CompletableFuture;

import net.minecraft.advancements.Criterion;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider {
    protected final HolderLookup.Provider registries;
    protected final HolderGetter<Item> items;
    protected final RecipeOutput output;

    protected RecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        this.registries = registries;
        this.items = registries.lookupOrThrow(Registries.ITEM);
        this.output = output;
    }

    protected abstract void buildRecipes();

    protected Criterion<?> has(ItemLike item) {
        // Minecraft returns an inventory-changed trigger criterion here instead.
        return new Criterion<>(item);
    }

    public abstract static class Runner implements DataProvider {
        private final PackOutput packOutput;
        private final CompletableFuture<HolderLookup.Provider> registries;

        protected Runner(PackOutput packOutput, CompletableFuture<HolderLookup.Provider> registries) {
            this.packOutput = packOutput;
            this.registries = registries;
        }

        protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output);

        @Override
        public CompletableFuture<?> run() {
            // Recipes land in the in-memory PackOutput map and advancements are dropped, whereas
            // Minecraft writes both as JSON files.
            return registries.thenAccept(lookup -> createRecipeProvider(lookup, (id, recipe, advancement) -> {
                if (packOutput.getRecipes().putIfAbsent(id, recipe) != null) {
                    throw new IllegalStateException("Duplicate recipe " + id.identifier());
                }
            }).buildRecipes());
        }
    }
}
