/*
 * Adds to every ItemStack a reference to a backpack's tracked contents handler, exposed through
 * AmmoInBackpackItem so that code holding a stack can mark it and later read the mark back.
 */
package com.qualanex.militarybackpack.mixin.compat.jeg;

import com.qualanex.militarybackpack.common.upgrade.AmmoInBackpackItem;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.inventory.ITrackedContentsItemResourceHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ItemStack.class)
public class ItemStackMixin implements AmmoInBackpackItem {
    /**
     * Starts null, so getMark returns null for a stack that was never marked.
     */
    @Unique
    private ITrackedContentsItemResourceHandler militarybackpack$mark = null;
    @Override
    public void militarybackpack$mark(ITrackedContentsItemResourceHandler value){
        // Overwrites any earlier mark, and passing null clears it.
        this.militarybackpack$mark = value;
    }
    @Override  
    public ITrackedContentsItemResourceHandler militarybackpack$getMark(){
        return militarybackpack$mark;
    }
}
