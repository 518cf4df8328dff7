/*
 * Wraps four static ammo lookups on Gun so ammo in the backpack counts alongside ammo in the
 * inventory. Each wrapper runs the original lookup first and only adds to or falls back from its
 * result, so inventory ammo keeps priority. The reserve count adds every matching backpack round
 * to the original total, and findAmmoStack appends backpack stacks to the stacks already found.
 * Both findAmmo overloads search the backpack only when the original found nothing. A backpack
 * sync is requested before reading its contents: on every reserve count, but in findAmmoStack only
 * on the client side.
 */
package com.qualanex.militarybackpack.mixin.compat.scg;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.SCGCompat;

import java.util.ArrayList;
import java.util.Arrays;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

import top.ribs.scguns.common.AmmoContext;
import top.ribs.scguns.common.Gun;

@Mixin(value = Gun.class, remap = false)
public class GunMixin {
    /**
     * Shadow stub bound to Gun's own isAmmo at runtime; the throwing body exists only so this
     * class compiles.
     */
    @Shadow
    public static boolean isAmmo(ItemStack stack, Item item) {
        throw new UnsupportedOperationException("Implemented via mixin");
    }
    @WrapMethod(method = "getReserveAmmoCount(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/Item;)I")
    private static int militarybackpack$getReserveAmmoCount(Player player, Item item, Operation<Integer> original) {
        int originalValue = original.call(player, item);
        // The sync request comes before the backpack is read, so the count uses the latest
        // backpack state available on this side.
        AmmoUpgradeWrapper.requestBackpackSync(player);
        // Integer.MAX_VALUE as the limit lets every backpack stack that passes
        // SCGCompat.isCompatible for this item add to the total, and the second lambda hands each
        // stack to SCGCompat's simulation helper.
        return originalValue + AmmoUpgradeWrapper.processBackpackAmmo(player, Integer.MAX_VALUE, stack -> SCGCompat.isCompatible(stack, item),
                (ammoStack, requestedAmount) -> SCGCompat.consumeAmmoSimulation(ammoStack, item, requestedAmount));
    }
    @WrapMethod(method = "findAmmoStack(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/Item;)[Lnet/minecraft/world/item/ItemStack;")
    private static ItemStack[] militarybackpack$findAmmoStack(Player player, Item item, Operation<ItemStack[]> original) {
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and
        // SCGCompat.findAmmoStack receives this list to work on before it is turned back into an
        // array.
        var originalStacks = new ArrayList<>(Arrays.asList(original.call(player, item)));
        if (player.level().isClientSide()) {
            AmmoUpgradeWrapper.requestBackpackSync(player);
        }
        SCGCompat.findAmmoStack(player, item, originalStacks);
        return originalStacks.toArray(ItemStack[]::new);
    }

    @WrapMethod(method = "findAmmo(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/item/Item;)Ltop/ribs/scguns/common/AmmoContext;")
    private static AmmoContext militarybackpack$findAmmo(Player player, Item item, Operation<AmmoContext> original) {
        var originalContext = original.call(player, item);
        // A non-empty stack means the original lookup found ammo, so the backpack is searched only
        // when it came back empty.
        if (!originalContext.stack().isEmpty()){
            return originalContext;
        }
        return SCGCompat.findAmmo(player, item);
    }

    @WrapMethod(method = "findAmmo(Lnet/minecraft/world/entity/player/Player;Ltop/ribs/scguns/common/Gun;)Ltop/ribs/scguns/common/AmmoContext;")
    private static AmmoContext militarybackpack$findAmmoByGun(Player player, Gun gun, Operation<AmmoContext> original) {
        var originalContext = original.call(player, gun);
        // Same rule as the item overload, but the backpack search is keyed by the gun.
        if (!originalContext.stack().isEmpty()){
            return originalContext;
        }
        return SCGCompat.findAmmo(player, gun);
    }
}
