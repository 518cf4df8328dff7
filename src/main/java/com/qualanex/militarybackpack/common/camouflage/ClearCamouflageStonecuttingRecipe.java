/*
 * A stonecutter recipe that strips the camouflage from a backpack and hands back a single
 * uncamouflaged copy. Matching and assembly inspect the input stack directly and ignore the empty
 * ingredient and result given to the parent. The serializer carries no data, so every instance
 * behaves the same. The nested interface declares a getter and setter for an extra result stack
 * tied to the stonecutter result.
 */
package com.qualanex.militarybackpack.common.camouflage;

import com.mojang.serialization.MapCodec;
import com.qualanex.militarybackpack.common.registry.ModRecipeSerializers;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.level.Level;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;
import net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems;

import org.jetbrains.annotations.NotNull;

public class ClearCamouflageStonecuttingRecipe extends StonecutterRecipe {
    public ClearCamouflageStonecuttingRecipe() {
        // Placeholder group, ingredient and result. The matches and assemble overrides below
        // decide the real behaviour.
        super("", Ingredient.EMPTY, ItemStack.EMPTY);
    }

    @Override
    public boolean matches(SingleRecipeInput container, Level level) {
        if (container.isEmpty()) {
            return false;
        }

        ItemStack stack = container.getItem(0);
        // Only backpacks that carry a readable camouflage match, so a plain backpack offers no
        // clearing option.
        return stack.getItem() instanceof BackpackItem && CamouflageUtil.get(stack).isPresent();
    }

    @Override
    public @NotNull ItemStack assemble(SingleRecipeInput container, @NotNull HolderLookup.Provider registryAccess) {
        ItemStack input = container.getItem(0);
        // Returns an empty result if assemble is reached with a non-backpack item.
        if (!(input.getItem() instanceof BackpackItem)) {
            return ItemStack.EMPTY;
        }

        // The copy keeps every component of the input except the camouflage removed below, and
        // leaves the input stack untouched. The count is forced to 1 whatever the input count.
        ItemStack output = input.copy();
        output.setCount(1);
        CamouflageUtil.clear(output);
        return output;
    }

    public ItemStack getResultItem(HolderLookup.Provider registryAccess) {
        // Used for display only: a default backpack, not the real cleared copy that assemble
        // builds.
        return ModItems.BACKPACK.get().getDefaultInstance();
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.CLEAR_CAMOUFLAGE_STONECUTTING.get();
    }

    public static class Serializer {
        /**
         * Both codecs read and write no fields. The map codec builds a new instance on each
         * decode, while the stream codec returns one shared instance.
         */
        public static final MapCodec<ClearCamouflageStonecuttingRecipe> CODEC = MapCodec.unit(ClearCamouflageStonecuttingRecipe::new);

        public static final StreamCodec<RegistryFriendlyByteBuf, ClearCamouflageStonecuttingRecipe> STREAM_CODEC =
                StreamCodec.unit(new ClearCamouflageStonecuttingRecipe());
    }

    // The stonecutter result container: the camouflage item handed back when a camouflage is cleared
    public interface StonecutterResultSlot {
        ItemStack militarybackpack$getExtraResult();

        void militarybackpack$setExtraResult(ItemStack extra);
    }
}
