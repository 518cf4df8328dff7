package com.qualanex.militarybackpack.common;

import com.google.gson.JsonObject;
import com.qualanex.militarybackpack.common.registry.ModRecipeSerializers;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems;

import org.jetbrains.annotations.NotNull;

public class ClearCamouflageStonecuttingRecipe extends StonecutterRecipe {
    public ClearCamouflageStonecuttingRecipe(ResourceLocation recipeId) {
        super(recipeId, "", Ingredient.f_43901_, ItemStack.f_41583_);
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        if (container.m_7983_()) {
            return false;
        }

        ItemStack stack = container.m_8020_(0);
        return stack.m_41720_() instanceof BackpackItem && CamouflageUtil.get(stack).isPresent();
    }

    @Override
    public @NotNull ItemStack m_5874_(Container container, @NotNull RegistryAccess registryAccess) {
        ItemStack input = container.m_8020_(0);
        if (!(input.m_41720_() instanceof BackpackItem)) {
            return ItemStack.f_41583_;
        }

        ItemStack output = input.m_41777_();
        output.m_41764_(1);
        CamouflageUtil.clear(output);
        return output;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        return ModItems.BACKPACK.get().m_7968_();
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return ModRecipeSerializers.CLEAR_CAMOUFLAGE_STONECUTTING.get();
    }

    public static class Serializer implements RecipeSerializer<ClearCamouflageStonecuttingRecipe> {
        @Override
        public ClearCamouflageStonecuttingRecipe m_6729_(ResourceLocation recipeId, JsonObject json) {
            return new ClearCamouflageStonecuttingRecipe(recipeId);
        }

        @Override
        public ClearCamouflageStonecuttingRecipe m_8005_(ResourceLocation recipeId, FriendlyByteBuf buffer) {
            return new ClearCamouflageStonecuttingRecipe(recipeId);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buffer, ClearCamouflageStonecuttingRecipe recipe) {
        }
    }
}
