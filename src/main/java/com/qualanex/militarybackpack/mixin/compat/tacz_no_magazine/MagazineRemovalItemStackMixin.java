/*
 * Rewrites ItemStack loading from NBT so a saved magazine item in the taczmagazines namespace
 * becomes a plain stack of TaCZ ammo. The new stack holds the stack count times the per-magazine
 * AmmoCount. A magazine with no rounds becomes an empty stack. When the tag carries realCount,
 * that field in the passed tag is overwritten with the new total. Any other tag, or one that
 * throws while being read, goes to the normal loader.
 */
package com.qualanex.militarybackpack.mixin.compat.tacz_no_magazine;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.init.ModItems;
import com.qualanex.militarybackpack.MilitaryBackpack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(ItemStack.class)
public class MagazineRemovalItemStackMixin {
    private static final String AMMO_ID_TAG = "AmmoId";
    private static final String AMMO_COUNT_TAG = "AmmoCount";

    @WrapMethod(method = "of")
    private static ItemStack militarybackpack$ofItemStack(CompoundTag pCompoundTag, Operation<ItemStack> original) {
        try {
            // tryParse can yield null for a bad id. The NullPointerException on the next call is
            // caught below, and the tag then loads normally.
            ResourceLocation resourcelocation = ResourceLocation.tryParse(pCompoundTag.getString("id"));
            var itemCount = pCompoundTag.getByte("Count");
            if (resourcelocation.getNamespace().equals("taczmagazines") && resourcelocation.getPath().equals("magazine")) {
                MilitaryBackpack.LOGGER.info("Loading magazine NBT: {}", pCompoundTag);
                CompoundTag tag = pCompoundTag.getCompound("tag");
                // realCount, when present, takes precedence over the byte Count, which cannot
                // exceed 127.
                int count = pCompoundTag.contains("realCount") ? pCompoundTag.getInt("realCount") : itemCount;
                // Example: 3 magazines with AmmoCount 30 give 90 rounds. A missing AmmoCount reads
                // as 0 and yields an empty stack.
                int ammoCount = count * tag.getInt(AMMO_COUNT_TAG);
                if (ammoCount <= 0) {
                    if (pCompoundTag.contains("realCount")) {
                        pCompoundTag.putInt("realCount", 0);
                    }
                    return ItemStack.EMPTY;
                }
                ResourceLocation ammoId = ResourceLocation.tryParse(tag.getString(AMMO_ID_TAG));
                // An unparsable ammo id leaves the magazine to load as its own item.
                if (ammoId == null) return original.call(pCompoundTag);
                ItemStack bulletStack = ModItems.AMMO.get().getDefaultInstance();
                IAmmo iAmmo = IAmmo.getIAmmoOrNull(bulletStack);
                iAmmo.setAmmoId(bulletStack, ammoId);
                bulletStack.setCount(ammoCount);
                if(pCompoundTag.contains("realCount")) {
                    // realCount is rewritten in the caller's tag to the ammo stack's size rather
                    // than the magazine count.
                    pCompoundTag.putInt("realCount", ammoCount);
                }
                return bulletStack;
            }
        } catch (RuntimeException e) {
            // Failures are logged only at debug level before the normal loader takes over.
            MilitaryBackpack.LOGGER.debug("Tried to load invalid magazine: {}", pCompoundTag, e);
        }
        return original.call(pCompoundTag);
    }
}
