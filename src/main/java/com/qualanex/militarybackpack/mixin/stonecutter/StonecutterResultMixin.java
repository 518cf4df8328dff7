/*
 * Adds one extra output stack to ResultContainer, which the stonecutter menu hooks set and the
 * result slot hands out on take. It starts as ItemStack.EMPTY rather than null, so callers can
 * test it with isEmpty.
 */
package com.qualanex.militarybackpack.mixin.stonecutter;

import com.qualanex.militarybackpack.common.camouflage.ClearCamouflageStonecuttingRecipe;

import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ResultContainer.class)
public class StonecutterResultMixin implements ClearCamouflageStonecuttingRecipe.StonecutterResultSlot {
    @Unique
    private ItemStack militarybackpack$extraResult = ItemStack.EMPTY;

    @Override
    public ItemStack militarybackpack$getExtraResult(){
        return militarybackpack$extraResult;
    }
    @Override
    public void militarybackpack$setExtraResult(ItemStack extra){
        this.militarybackpack$extraResult = extra;
    }
}
