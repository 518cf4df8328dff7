package com.qualanex.militarybackpack.common;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.qualanex.militarybackpack.common.registry.ModRecipeSerializers;

import java.util.Locale;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;

import org.jetbrains.annotations.NotNull;

public class CamouflageBackpackRecipe extends ShapedRecipe {
    public static final String CAMOUFLAGE_FIELD = "camouflage";
    public static final String CAMOUFLAGE_INGREDIENT_FIELD = "camouflage_ingredient";
    public static final String BACKPACK_FIELD = "backpack";
    public static final String RESULT_FIELD = "result";

    private static final int BACKPACK_SLOT = 4;

    private final Camouflage camouflage;
    private final Ingredient camouflageIngredient;
    private final Ingredient backpackIngredient;
    private final ItemStack recipeResult;

    public CamouflageBackpackRecipe(ResourceLocation id, Camouflage camouflage, Ingredient camouflageIngredient,
            Ingredient backpackIngredient, ItemStack result) {
        super(id, "", CraftingBookCategory.MISC, 3, 3,
                createIngredients(camouflageIngredient, backpackIngredient), result);
        this.camouflage = camouflage;
        this.camouflageIngredient = camouflageIngredient;
        this.backpackIngredient = backpackIngredient;
        this.recipeResult = result;
    }

    // 3x3 grid: backpack in the centre, camouflage ingredient on the four orthogonal neighbours
    private static NonNullList<Ingredient> createIngredients(Ingredient camouflageIngredient, Ingredient backpackIngredient) {
        NonNullList<Ingredient> ingredients = NonNullList.m_122780_(9, Ingredient.f_43901_);
        ingredients.set(1, camouflageIngredient);
        ingredients.set(3, camouflageIngredient);
        ingredients.set(BACKPACK_SLOT, backpackIngredient);
        ingredients.set(5, camouflageIngredient);
        ingredients.set(7, camouflageIngredient);
        return ingredients;
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        if (!super.m_5818_(container, level)) {
            return false;
        }

        ItemStack backpackStack = container.m_8020_(BACKPACK_SLOT);
        return backpackIngredient.test(backpackStack) && backpackStack.m_41720_() instanceof BackpackItem;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess registryAccess) {
        ItemStack backpackStack = container.m_8020_(BACKPACK_SLOT);
        ItemStack output = recipeResult.m_41777_();

        if (backpackStack.m_41782_()) {
            output.m_41784_().m_128391_(backpackStack.m_41783_().m_6426_());
        }

        CamouflageUtil.set(output, camouflage);
        return output;
    }

    @Override
    public @NotNull RecipeSerializer<?> m_7707_() {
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

    public ItemStack getRecipeResult() {
        return recipeResult;
    }

    public static class Serializer implements RecipeSerializer<CamouflageBackpackRecipe> {
        @Override
        public CamouflageBackpackRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            String camouflageName = GsonHelper.m_13906_(json, CAMOUFLAGE_FIELD);
            Camouflage camouflage;
            try {
                camouflage = Camouflage.valueOf(camouflageName.toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException exception) {
                throw new JsonParseException("Unknown camouflage type: " + camouflageName, exception);
            }

            Ingredient camouflageIngredient = Ingredient.m_43917_(json.get(CAMOUFLAGE_INGREDIENT_FIELD));
            Ingredient backpackIngredient = Ingredient.m_43917_(json.get(BACKPACK_FIELD));
            ItemStack result = CraftingHelper.getItemStack(GsonHelper.m_13930_(json, RESULT_FIELD), true);

            if (result.m_41619_()) {
                throw new JsonParseException("Camouflage backpack recipe result cannot be empty");
            }

            return new CamouflageBackpackRecipe(recipeId, camouflage, camouflageIngredient, backpackIngredient, result);
        }

        @Override
        public CamouflageBackpackRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            Camouflage camouflage = buffer.m_130066_(Camouflage.class);
            Ingredient camouflageIngredient = Ingredient.m_43940_(buffer);
            Ingredient backpackIngredient = Ingredient.m_43940_(buffer);
            ItemStack result = buffer.m_130267_();
            return new CamouflageBackpackRecipe(recipeId, camouflage, camouflageIngredient, backpackIngredient, result);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, CamouflageBackpackRecipe recipe) {
            buffer.m_130068_(recipe.camouflage);
            recipe.camouflageIngredient.m_43923_(buffer);
            recipe.backpackIngredient.m_43923_(buffer);
            buffer.m_130055_(recipe.recipeResult);
        }
    }
}
