/*
 * Routes the gun mod's reload consumption through backpack storage. The feed and reload methods
 * are wrapped so JEGCompat.isGunIncreaseMagAmmo is set while they run, and that flag and
 * AmmoUpgradeWrapper.backpackAmmoContext are both cleared afterwards. Inside the ammo-consuming
 * methods every ItemStack.shrink call is intercepted. A stack marked with a backpack inventory
 * also has the shrink applied to that inventory inside a transaction.
 */
package com.qualanex.militarybackpack.mixin.compat.jeg;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.qualanex.militarybackpack.common.upgrade.AmmoInBackpackItem;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.JEGCompat;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

import ttv.migami.jeg.common.Gun;
import ttv.migami.jeg.common.ReloadTracker;

@Mixin(value = ReloadTracker.class, remap = false)
public class ReloadTrackerMixin {
    @WrapMethod(method = "inventoryFeed")
    private static void militarybackpack$inventoryFeed(Player player, Gun gun, Operation<Void> original) {
        try{
            JEGCompat.isGunIncreaseMagAmmo.set(true);
            original.call(player, gun);
        } finally {
            // Both thread-locals are cleared in finally, even on an exception, so neither survives
            // past this reload call. The context is removed here although this class never sets
            // it.
            JEGCompat.isGunIncreaseMagAmmo.remove();
            AmmoUpgradeWrapper.backpackAmmoContext.remove();
        }
    }

    /**
     * One wrapper serves three instance methods that each take only a Player, giving them the same
     * flag and cleanup as inventoryFeed.
     */
    @WrapMethod(method = {
            "increaseMagAmmo",
            "reloadItem",
            "increaseAmmo"
    })
    private void militarybackpack$increaseMagAmmo(Player player, Operation<Void> original) {
        try{
            JEGCompat.isGunIncreaseMagAmmo.set(true);
            original.call(player);
        } finally {
            JEGCompat.isGunIncreaseMagAmmo.remove();
            AmmoUpgradeWrapper.backpackAmmoContext.remove();
        }
    }

    @WrapOperation(
            method = {
                    "shrinkFromAmmoPool",
                    "reloadItem",
                    "increaseAmmo",
                    "inventoryFeed"
            },
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V", remap = true)
    )
    private static void militarybackpack$shrink(ItemStack instance, int amount, Operation<Void> original) {
        // ItemStack is final, so instanceof against an interface it does not declare would not
        // compile. Casting to Object first allows the check for stacks that carry the interface at
        // runtime.
        if ((Object) instance instanceof AmmoInBackpackItem backpackItem) {
            // A null mark means the stack has no backpack inventory attached, so only the plain
            // shrink at the end happens.
            Optional.ofNullable(backpackItem.militarybackpack$getMark())
                    .ifPresent(inv -> {
                        try (Transaction tx = Transaction.openRoot()) {
                            ItemResource resource = ItemResource.of(instance);
                            // Example: count 10, amount 3, and all 10 extracted. The copy is
                            // shrunk to 7 and 7 go back in, so the inventory loses 3 on commit.
                            var stack = resource.toStack(inv.extract(resource, instance.count(), tx));
                            original.call(stack, amount);
                            // Reinsertion uses the shrunk count. Without the commit, closing the
                            // transaction would roll back both the extraction and the insertion.
                            inv.insert(resource, stack.count(), tx);
                            tx.commit();
                        }
                    });
        }
        // The passed stack is shrunk in every case, marked or not.
        original.call(instance, amount);
    }
}
