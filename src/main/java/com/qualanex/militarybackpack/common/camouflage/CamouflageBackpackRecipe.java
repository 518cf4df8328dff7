/*
 * Defines a 3x3 shaped crafting recipe that applies a fixed camouflage to a backpack placed in the
 * centre of the grid. The parent ShapedRecipe does the grid matching from a fixed ingredient
 * layout. This class then adds a check that the centre item is a real backpack. Assembly builds
 * the result from a template, carries over the input backpack's component changes, and stamps the
 * camouflage last. The nested Serializer maps the four recipe fields to and from JSON and the
 * network in constructor order.
 */
package com.qualanex.militarybackpack.common.camouflage;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.qualanex.militarybackpack.common.registry.ModRecipeSerializers;

import java.util.Locale;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;

import org.jetbrains.annotations.NotNull;

public class CamouflageBackpackRecipe extends ShapedRecipe {
    public static final String CAMOUFLAGE_FIELD = "camouflage";
    public static final String CAMOUFLAGE_INGREDIENT_FIELD = "camouflage_ingredient";
    public static final String BACKPACK_FIELD = "backpack";
    public static final String RESULT_FIELD = "result";

    /**
     * Row-major index of the centre cell: row 1, column 1 gives 1*3+1 = 4.
     */
    private static final int BACKPACK_SLOT = 4;

    private final Camouflage camouflage;
    private final Ingredient camouflageIngredient;
    private final Ingredient backpackIngredient;
    private final ItemStackTemplate recipeResult;

    public CamouflageBackpackRecipe(Camouflage camouflage, Ingredient camouflageIngredient,
            Ingredient backpackIngredient, ItemStackTemplate result) {
        // Empty group and MISC book category, with a 3x3 pattern built from the two ingredients.
        super("", CraftingBookCategory.MISC, 3, 3,
                createIngredients(camouflageIngredient, backpackIngredient), result);
        this.camouflage = camouflage;
        this.camouflageIngredient = camouflageIngredient;
        this.backpackIngredient = backpackIngredient;
        this.recipeResult = result;
    }

    // 3x3 grid: backpack in the centre, camouflage ingredient on the four orthogonal neighbours
    private static NonNullList<Ingredient> createIngredients(Ingredient camouflageIngredient, Ingredient backpackIngredient) {
        // Every cell starts as Ingredient.EMPTY, so the corners keep that value and only the five
        // set cells carry real ingredients.
        NonNullList<Ingredient> ingredients = NonNullList.withSize(9, Ingredient.EMPTY);
        ingredients.set(1, camouflageIngredient);
        ingredients.set(3, camouflageIngredient);
        ingredients.set(BACKPACK_SLOT, backpackIngredient);
        ingredients.set(5, camouflageIngredient);
        ingredients.set(7, camouflageIngredient);
        return ingredients;
    }

    @Override
    public boolean matches(CraftingInput container, Level level) {
        // The parent shape check runs first. The centre cell is then rechecked so that an item
        // accepted by backpackIngredient still fails unless it is a BackpackItem.
        if (!super.matches(container, level)) {
            return false;
        }

        ItemStack backpackStack = container.getItem(BACKPACK_SLOT);
        return backpackIngredient.test(backpackStack) && backpackStack.getItem() instanceof BackpackItem;
    }

    @Override
    public ItemStack assemble(CraftingInput container, HolderLookup.Provider registryAccess) {
        ItemStack backpackStack = container.getItem(BACKPACK_SLOT);
        // A fresh stack from the template, so the result item comes from the recipe, not from the
        // input.
        ItemStack output = recipeResult.create();

        // Copies the input backpack's differences from its default components onto the output so
        // its stored data carries over. An empty patch has nothing to copy.
        if (!backpackStack.getComponentsPatch().isEmpty()) {
            output.applyComponents(backpackStack.getComponentsPatch());
        }

        // Set after the patch is applied, so this recipe's camouflage replaces any camouflage the
        // input already carried.
        CamouflageUtil.set(output, camouflage);
        return output;
    }

    @Override
    public @NotNull RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.CAMOUFLAGE_BACKPACK.get();
    }

    public Camouflage getCamouflage() {
        return camouflage;
    }

    public Ingredient getCamouflageIngredient() {
        return camouflageIngredient;
    }

    public Ingredient getBackpackIngredient() {
        return backpackIngredient;
    }

    public ItemStackTemplate getRecipeResult() {
        return recipeResult;
    }

    public static class Serializer {
        /**
         * Reading upper-cases the name, so "Jungle" and "jungle" both give JUNGLE, which is
         * written back as "jungle". An unknown name becomes a DataResult error rather than an
         * exception.
         */
        private static final Codec<Camouflage> CAMOUFLAGE_CODEC = Codec.STRING.comapFlatMap(camouflageName -> {
            try {
                return DataResult.success(Camouflage.valueOf(camouflageName.toUpperCase(Locale.ROOT)));
            } catch (IllegalArgumentException exception) {
                return DataResult.error(() -> "Unknown camouflage type: " + camouflageName);
            }
        }, Camouflage::getSerializedName);

        /**
         * Builds a stack from the template and rejects the recipe if that stack is empty.
         */
        private static final Codec<ItemStackTemplate> RESULT_CODEC = ItemStackTemplate.CODEC.validate(result ->
                result.create().isEmpty()
                        ? DataResult.error(() -> "Camouflage backpack recipe result cannot be empty")
                        : DataResult.success(result));

        public static final MapCodec<CamouflageBackpackRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                CAMOUFLAGE_CODEC.fieldOf(CAMOUFLAGE_FIELD).forGetter(CamouflageBackpackRecipe::getCamouflage),
                Ingredient.CODEC.fieldOf(CAMOUFLAGE_INGREDIENT_FIELD).forGetter(CamouflageBackpackRecipe::getCamouflageIngredient),
                Ingredient.CODEC.fieldOf(BACKPACK_FIELD).forGetter(CamouflageBackpackRecipe::getBackpackIngredient),
                RESULT_CODEC.fieldOf(RESULT_FIELD).forGetter(CamouflageBackpackRecipe::getRecipeResult)
        ).apply(instance, CamouflageBackpackRecipe::new));

        /**
         * Unlike the JSON codec, the network form sends the exact constant name from name() and
         * decodes it with valueOf, without case folding.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, CamouflageBackpackRecipe> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8.map(Camouflage::valueOf, Camouflage::name), CamouflageBackpackRecipe::getCamouflage,
                Ingredient.CONTENTS_STREAM_CODEC, CamouflageBackpackRecipe::getCamouflageIngredient,
                Ingredient.CONTENTS_STREAM_CODEC, CamouflageBackpackRecipe::getBackpackIngredient,
                ItemStackTemplate.STREAM_CODEC, CamouflageBackpackRecipe::getRecipeResult,
                CamouflageBackpackRecipe::new);
    }
}
