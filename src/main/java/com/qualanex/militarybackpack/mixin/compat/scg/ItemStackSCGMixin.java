/*
 * Gives every ItemStack a boolean flag, false by default, read and written through
 * SCGCompat.AmmoInSCGAmmoBoxItem; ReloadTrackerMixin checks the flag to keep flagged stacks away
 * from the original shrink.
 */
package com.qualanex.militarybackpack.mixin.compat.scg;

import com.qualanex.militarybackpack.compat.SCGCompat;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ItemStack.class)
public class ItemStackSCGMixin implements SCGCompat.AmmoInSCGAmmoBoxItem {
    @Unique
    private boolean militarybackpack$markSCGAmmoBox = false;
    @Override
    public void militarybackpack$markSCGAmmoBox(boolean mark) {
        this.militarybackpack$markSCGAmmoBox = mark;
    }

    @Override
    public boolean militarybackpack$getMarkSCGAmmoBox() {
        return militarybackpack$markSCGAmmoBox;
    }
}
