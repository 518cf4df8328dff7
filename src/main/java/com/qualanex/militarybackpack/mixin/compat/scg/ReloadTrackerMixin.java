/*
 * Hooks ReloadTracker so reloads can take ammo from backpack stacks. The three reload entry points
 * run with SCGCompat.isGunIncreaseMagAmmo set, and both thread-locals it touches are cleared
 * afterwards. Both shrinkFromAmmoPool overloads replace stacks carrying the ammo-box flag with
 * ItemStack.EMPTY before the original runs. Every ItemStack.shrink inside them is wrapped so that
 * stacks marked with a backpack inventory also shrink inside that inventory through a transaction.
 * On return each overload passes the gun's projectile item and its remaining count to
 * SCGCompat.handleAmmoBoxFinally.
 */
package com.qualanex.militarybackpack.mixin.compat.scg;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.qualanex.militarybackpack.common.upgrade.AmmoInBackpackItem;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.SCGCompat;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.ribs.scguns.common.Gun;
import top.ribs.scguns.common.ReloadTracker;

@Mixin(value = ReloadTracker.class, remap = false)
public class ReloadTrackerMixin {
    /**
     * The gun this tracker reloads; the return hooks read its projectile item.
     */
    @Shadow @Final private Gun gun;

    /**
     * One wrapper serves all three reload methods because they share the same single Player
     * parameter.
     */
    @WrapMethod(
            method = {
                    "increaseMagAmmo",
                    "reloadItem",
                    "increaseAmmo"
            }
    )
    private void militarybackpack$increaseMagAmmo(Player player, Operation<Void> original) {
        try {
            // The flag stays true on this thread for the whole original call, including everything
            // it calls.
            SCGCompat.isGunIncreaseMagAmmo.set(true);

            original.call(player);

        } finally {
            // Runs in finally so both thread-locals are cleared even when the reload throws, and
            // nothing carries over into the next call on the same thread.
            SCGCompat.isGunIncreaseMagAmmo.remove();
            AmmoUpgradeWrapper.backpackAmmoContext.remove();
        }
    }


    @WrapMethod(method = "shrinkFromAmmoPool(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/player/Player;ILnet/minecraft/world/item/Item;)V")
    private void militarybackpack$shrinkFromAmmoPoolWrapped(ItemStack ammoStack, Player player, int shrinkAmount, Item ammoItem, Operation<Void> original) {
        // A flagged stack goes to the original as ItemStack.EMPTY, so the original shrink never
        // touches it directly.
        if (ammoStack instanceof SCGCompat.AmmoInSCGAmmoBoxItem inSCGAmmoBoxItem && inSCGAmmoBoxItem.militarybackpack$getMarkSCGAmmoBox()){
            original.call(ItemStack.EMPTY, player, shrinkAmount, ammoItem);
            return;
        }
        original.call(ammoStack, player, shrinkAmount, ammoItem);
    }
    @WrapMethod(method = "shrinkFromAmmoPool([Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/player/Player;ILnet/minecraft/world/item/Item;)V")
    private void militarybackpack$shrinkFromAmmoPoolWrapped(ItemStack[] ammoStack, Player player, int shrinkAmount, Item ammoItem, Operation<Void> original) {
        // Slots are replaced in place, so the caller's array also holds EMPTY in those slots after
        // this returns.
        for (int i = 0; i < ammoStack.length; i++) {
            if (ammoStack[i] instanceof SCGCompat.AmmoInSCGAmmoBoxItem inSCGAmmoBoxItem && inSCGAmmoBoxItem.militarybackpack$getMarkSCGAmmoBox()){
                ammoStack[i] = ItemStack.EMPTY;
            }
        }
        original.call(ammoStack, player, shrinkAmount, ammoItem);
    }

    /**
     * The wildcard method name matches both shrinkFromAmmoPool overloads, and remap is switched on
     * for this target alone because ItemStack.shrink is a game method while the rest of the mixin
     * is unmapped.
     */
    @WrapOperation(method = "shrinkFromAmmoPool*",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V",
                    remap = true))
    private void militarybackpack$shrink(ItemStack instance, int amount, Operation<Void> original, @Local(name = "player")Player player) {
        if (instance instanceof AmmoInBackpackItem backpackItem) {
            // A null mark means the stack is not tied to a backpack inventory, so the transaction
            // is skipped.
            Optional.ofNullable(backpackItem.militarybackpack$getMark()).ifPresent(inv -> {
                // The whole stack count is extracted as a fresh stack, that copy is shrunk, and
                // what is left is inserted back before commit. For example, 10 extracted and a
                // shrink of 3 puts 7 back, so the inventory loses 3. Closing without a commit
                // would roll the whole change back.
                try (Transaction tx = Transaction.openRoot()) {
                    ItemResource resource = ItemResource.of(instance);
                    var item = resource.toStack(inv.extract(resource, instance.count(), tx));
                    original.call(item, amount);
                    inv.insert(resource, item.count(), tx);
                    tx.commit();
                }
            });
        }
        // The original shrink also runs on the instance itself, whether or not the transaction
        // ran.
        original.call(instance, amount);
    }

    /**
     * Runs at return and reads the original method's local named remaining, so the value passed on
     * is the one left after the original loop over the array.
     */
    @Inject(method = "shrinkFromAmmoPool([Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/player/Player;ILnet/minecraft/world/item/Item;)V",
            at = @At("RETURN"))
    private void militarybackpack$shrinkFromAmmoPool(ItemStack[] ammoStack, Player player, int shrinkAmount, Item ammoItem,
                                                     CallbackInfo ci, @Local(name = "remaining")int remaining) {
        if (((Object)this) instanceof ReloadTrackerAccessor){
            SCGCompat.handleAmmoBoxFinally(this.gun.getProjectile().getItem(), remaining, player);
        }
    }

    /**
     * Same return hook for the single-stack overload.
     */
    @Inject(method = "shrinkFromAmmoPool(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/player/Player;ILnet/minecraft/world/item/Item;)V",
            at = @At("RETURN"))
    private void militarybackpack$shrinkFromAmmoPool(ItemStack ammoStack, Player player, int shrinkAmount, Item ammoItem,
                                                     CallbackInfo ci, @Local(name = "remaining")int remaining) {
        if (((Object)this) instanceof ReloadTrackerAccessor){
            SCGCompat.handleAmmoBoxFinally(this.gun.getProjectile().getItem(), remaining, player);
        }
    }
}
