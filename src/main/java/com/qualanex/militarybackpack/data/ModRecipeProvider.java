/*
 * Generates the mod's crafting recipes as data. `buildRecipes` emits three groups of recipes: a
 * shaped recipe for the ammo reload upgrade, six shaped recipes that craft camouflage items, and a
 * camouflage-backpack recipe for every pairing of a backpack tier with a `Camouflage` value. Item
 * and tag lookups go through the inherited `items` registry view. `Runner` is what the data
 * generator invokes; once the registries are resolved, it builds this provider around the given
 * output.
 */
package com.qualanex.militarybackpack.data;

import com.qualanex.militarybackpack.MilitaryBackpack;
import com.qualanex.militarybackpack.common.camouflage.Camouflage;
import com.qualanex.militarybackpack.common.camouflage.CamouflageUtil;
import com.qualanex.militarybackpack.common.registry.ModDataComponents;
import com.qualanex.militarybackpack.common.registry.ModItems;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.Tags;

public class ModRecipeProvider extends RecipeProvider {
    public ModRecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
        super(registries, output);
    }


    /**
     * Builds a plus-shaped recipe: `top` above, `left` and `right` beside a leather in the centre,
     * and a slime ball below. It yields the camouflage item registered for `camouflage`. The
     * recipe id comes from the serialized name, so each camouflage gets exactly one recipe of this
     * kind, and calling it twice with the same value would produce the same id.
     */
    private void makeCamouflage(Ingredient top, Ingredient left, Ingredient right, Camouflage camouflage, RecipeOutput output) {
        ShapedRecipeBuilder.shaped(items, RecipeCategory.MISC, ModItems.CAMOUFLAGES.get(camouflage).get())
                .pattern(" a ")
                .pattern("blc")
                .pattern(" s ")
                .define('a', top)
                .define('b', left)
                .define('c', right)
                .define('l', Tags.Items.LEATHERS)
                .define('s', Items.SLIME_BALL)
                .unlockedBy("air", has(Items.AIR))
                .save(output, ResourceKey.create(Registries.RECIPE, MilitaryBackpack.modLoc("make_camouflage_" + camouflage.getSerializedName())));
    }

    @Override
    protected void buildRecipes() {
        // No explicit key is passed to `save` here, so the recipe id falls back to the result
        // item's id. The centre slot takes the advanced refill upgrade from the Sophisticated
        // Backpacks mod.
        ShapedRecipeBuilder.shaped(items, RecipeCategory.MISC, ModItems.AMMO_RELOAD_UPGRADE.get())
                .pattern(" F ")
                .pattern("IRI")
                .pattern("GGG")
                .define('F', Items.FIRE_CHARGE)
                .define('I', Items.IRON_INGOT)
                .define('R', net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.ADVANCED_REFILL_UPGRADE.get())
                .define('G', Items.GUNPOWDER)
                .unlockedBy("air", has(Items.AIR))
                .save(output);

        // Tag ingredients are resolved through `getOrThrow`, so generation stops if the sapling or
        // dirt tag is missing from the lookup.
        makeCamouflage(Ingredient.of(Items.GREEN_DYE),
                Ingredient.of(items.getOrThrow(ItemTags.SAPLINGS)),
                Ingredient.of(items.getOrThrow(ItemTags.DIRT)),
                Camouflage.JUNGLE, output);
        makeCamouflage(Ingredient.of(Items.GRAY_DYE), Ingredient.of(Items.GRAVEL), Ingredient.of(Items.FLINT),
                Camouflage.GRAVEL, output);
        makeCamouflage(Ingredient.of(Items.WHITE_DYE), Ingredient.of(Items.SNOWBALL), Ingredient.of(Items.LIGHT_BLUE_DYE),
                Camouflage.SNOW, output);
        // Left and right may be the same ingredient, as they are for sand.
        makeCamouflage(Ingredient.of(Items.YELLOW_DYE), Ingredient.of(Items.SAND), Ingredient.of(Items.SAND),
                Camouflage.SAND, output);
        makeCamouflage(Ingredient.of(Items.RED_DYE), Ingredient.of(Items.NETHERRACK), Ingredient.of(Items.MAGMA_CREAM),
                Camouflage.NETHER, output);
        makeCamouflage(Ingredient.of(Items.BLUE_DYE), Ingredient.of(Items.KELP), Ingredient.of(Items.SEAGRASS),
                Camouflage.OCEAN, output);

        // Crosses six backpack tiers with every `Camouflage` constant. Each pairing gets its own
        // recipe, giving six times the number of camouflage values in total.
        List.of(net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.BACKPACK,
                        net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.COPPER_BACKPACK,
                        net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.DIAMOND_BACKPACK,
                        net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.GOLD_BACKPACK,
                        net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.IRON_BACKPACK,
                        net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.NETHERITE_BACKPACK)
                .forEach((backpack) -> {
                    for (Camouflage camouflage : Camouflage.values()) {
                        // The result is the same backpack item, patched so the camouflage
                        // component holds the enum constant's `name()`, for example "JUNGLE",
                        // rather than its serialized name.
                        ItemStackTemplate resultItem = new ItemStackTemplate(backpack.get(),
                                DataComponentPatch.builder().set(ModDataComponents.CAMOUFLAGE.get(), camouflage.name()).build());
                        // The inputs are any item in the camouflage's tag plus the plain backpack.
                        // The id is the lowercased constant name, a slash, and the backpack's
                        // registry path; `Locale.ROOT` keeps the lowercasing independent of the
                        // machine's locale. For example, `JUNGLE` with `iron_backpack` gives
                        // `jungle/iron_backpack`.
                        CamouflageBackpackRecipeBuilder.camouflageBackpack(
                                        camouflage,
                                        Ingredient.of(items.getOrThrow(CamouflageUtil.getItemTag(camouflage))),
                                        Ingredient.of(backpack.get()),
                                        resultItem)
                                .save(output, ResourceKey.create(Registries.RECIPE, MilitaryBackpack.modLoc(camouflage.name().toLowerCase(Locale.ROOT) + "/" + backpack.getId().getPath())));
                    }
                });
    }

    /**
     * Runs once the registry lookup future completes, creating a fresh provider that writes to the
     * output it is given.
     */
    public static class Runner extends RecipeProvider.Runner {
        public Runner(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
            super(output, registries);
        }

        @Override
        protected RecipeProvider createRecipeProvider(HolderLookup.Provider registries, RecipeOutput output) {
            return new ModRecipeProvider(registries, output);
        }

        @Override
        public String getName() {
            // Label the data generator uses to identify this provider.
            return "Military Backpack Recipes";
        }
    }
}
