/*
 * Hooks onTake of the stonecutter's anonymous result slot so that taking the crafted output also
 * hands over any extra stack stored on its ResultContainer.
 */
package com.qualanex.militarybackpack.mixin.stonecutter;

import com.qualanex.militarybackpack.common.camouflage.ClearCamouflageStonecuttingRecipe;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.world.inventory.StonecutterMenu$2")
public abstract class StonecutterSlotMixin extends Slot {
    protected StonecutterSlotMixin(Container pContainer, int pSlot, int pX, int pY) {
        super(pContainer, pSlot, pX, pY);
    }
    @Inject(method = "onTake", at = @At("HEAD"))
    private void militarybackpack$take(Player pPlayer, ItemStack pStack, CallbackInfo ci){
        // Only the server grants the item, and only when the slot's container carries the
        // extra-result field.
        if(pPlayer.level().isClientSide()
                || !(this.container instanceof ClearCamouflageStonecuttingRecipe.StonecutterResultSlot result)){
            return;
        }
        ItemStack extra = result.militarybackpack$getExtraResult();
        // Clearing before giving keeps a later take from handing out the same stack again.
        result.militarybackpack$setExtraResult(ItemStack.EMPTY);
        // If addItem cannot store the stack, it is dropped near the player instead of being lost.
        if(!extra.isEmpty() && !pPlayer.addItem(extra)){
            pPlayer.drop(extra, false);
        }
    }
}
