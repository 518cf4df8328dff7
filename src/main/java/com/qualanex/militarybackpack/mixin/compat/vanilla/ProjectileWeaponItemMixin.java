/*
 * Wraps the stack split inside ProjectileWeaponItem.useAmmo so that ammo stacks marked with a
 * backpack's tracked inventory are used up in that inventory as well as on the stack. A marked
 * stack has its full count pulled out of the inventory, is split as usual, and the remainder is
 * put back, all in a single transaction; an unmarked stack goes straight to the original split.
 */
package com.qualanex.militarybackpack.mixin.compat.vanilla;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.qualanex.militarybackpack.common.upgrade.AmmoInBackpackItem;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.p3pp3rf1y.sophisticatedcore.inventory.ITrackedContentsItemResourceHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(ProjectileWeaponItem.class)
public class ProjectileWeaponItemMixin {

    @WrapOperation(method = "useAmmo", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;split(I)Lnet/minecraft/world/item/ItemStack;"))
    private static ItemStack militarybackpack$consumeBackpackAmmo(ItemStack ammo, int amount, Operation<ItemStack> original) {
        if (ammo instanceof AmmoInBackpackItem markedAmmo
                && markedAmmo.militarybackpack$getMark() != null) {
            ITrackedContentsItemResourceHandler inventory = markedAmmo.militarybackpack$getMark();

            // Extraction, split and reinsertion share one root transaction, so the inventory
            // changes only when commit runs.
            try (Transaction tx = Transaction.openRoot()) {
                ItemResource ammoResource = ItemResource.of(ammo);
                // The count is read here, before the split below shrinks the stack.
                int extracted = inventory.extract(ammoResource, ammo.count(), tx);
                ItemStack projectile = original.call(ammo, amount);
                // Puts back what the split did not take: with 10 extracted and a 1-item
                // projectile, 9 go back.
                inventory.insert(ammoResource, extracted - projectile.getCount(), tx);
                tx.commit();
                return projectile;
            }
        }
        return original.call(ammo, amount);
    }

}
