/*
 * Hooks the stonecutter menu so that a ClearCamouflageStonecuttingRecipe also yields the
 * camouflage item for the input. Each rebuild of the recipe list or result slot first clears the
 * extra result stored on the ResultContainer. After setupResultSlot, it is refilled from the
 * input's camouflage if that recipe was chosen and produced an output. The slot-change check is
 * also made stricter, so a stack of the same item with different components counts as a new input.
 */
package com.qualanex.militarybackpack.mixin.stonecutter;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.qualanex.militarybackpack.common.camouflage.CamouflageUtil;
import com.qualanex.militarybackpack.common.camouflage.ClearCamouflageStonecuttingRecipe;
import com.qualanex.militarybackpack.common.registry.ModItems;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(StonecutterMenu.class)
public abstract class StonecutterMixin {
    @Shadow private ItemStack input;
    @Shadow @Final private ResultContainer resultContainer;
    @Shadow @Final private Slot inputSlot;

    @Inject(method = "slotsChanged", at=@At("HEAD"))
    private void militarybackpack$migrateLegacyCamouflage(Container pInventory, CallbackInfo ci){
        // The return value is discarded, so the call is made only for its effect on the input
        // stack before slotsChanged looks at it.
        CamouflageUtil.get(this.inputSlot.getItem());
    }

    @WrapOperation(method = "slotsChanged",
            at=@At(value="INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;is(Ljava/lang/Object;)Z"))
    private boolean militarybackpack$compareInputComponents(ItemStack instance, Object toMatch, Operation<Boolean> original){
        // Returning false when components differ makes slotsChanged treat a same-item stack with
        // other components as a changed input.
        return original.call(instance, toMatch) && ItemStack.isSameItemSameComponents(instance, this.input);
    }

    /**
     * Clearing at the head of both methods keeps an extra result left from an earlier selection or
     * input from carrying over.
     */
    @Inject(method={"setupRecipeList", "setupResultSlot"}, at=@At("HEAD"))
    private void militarybackpack$clearExtraResult(CallbackInfo ci){
        ((ClearCamouflageStonecuttingRecipe.StonecutterResultSlot)this.resultContainer).militarybackpack$setExtraResult(ItemStack.EMPTY);
    }
    @Inject(method = "setupResultSlot", at=@At("TAIL"))
    private void militarybackpack$setupExtraResult(int pRecipeIndex, CallbackInfo ci){
        RecipeHolder<?> recipe = this.resultContainer.getRecipeUsed();
        // No extra result is offered unless the chosen recipe is the camouflage-clearing one and
        // it produced an output.
        if(recipe == null || !(recipe.value() instanceof ClearCamouflageStonecuttingRecipe)
                || this.resultContainer.isEmpty()){
            return;
        }
        // An input with no camouflage leaves the extra empty; otherwise the default stack of the
        // registered camouflage item is stored.
        CamouflageUtil.get(this.inputSlot.getItem())
                .ifPresent(camouflage -> ((ClearCamouflageStonecuttingRecipe.StonecutterResultSlot)this.resultContainer)
                        .militarybackpack$setExtraResult(ModItems.CAMOUFLAGES.get(camouflage).get().getDefaultInstance()));
    }
}
