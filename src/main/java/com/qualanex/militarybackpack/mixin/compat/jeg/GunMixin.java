/*
 * Widens the gun mod's two ammo lookups to take in backpack ammo. The stack search keeps the mod's
 * own results and hands them to JEGCompat.findAmmoStack for extra entries. The single lookup asks
 * JEGCompat.findAmmo only when the mod's own lookup found nothing.
 */
package com.qualanex.militarybackpack.mixin.compat.jeg;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.JEGCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

import ttv.migami.jeg.common.AmmoContext;
import ttv.migami.jeg.common.Gun;

@Mixin(value = Gun.class, remap = false)
public class GunMixin {
    @WrapMethod(method = "findAmmoStack")
    private static ItemStack[] militarybackpack$findAmmoStack(Player player, Identifier id, Operation<ItemStack[]> original) {
        // The array is copied into an ArrayList because Arrays.asList is fixed-size, so the list
        // can grow if JEGCompat.findAmmoStack adds to it.
        List<ItemStack> stacks = new ArrayList<>(Arrays.asList(original.call(player, id)));
        // On the client, a backpack sync is requested before the backpack lookup runs.
        if(player.level().isClientSide()) AmmoUpgradeWrapper.requestBackpackSync(player);
        JEGCompat.findAmmoStack(player, id, stacks);
        return stacks.toArray(ItemStack[]::new);
    }

    @WrapMethod(method = "findAmmo")
    private static AmmoContext militarybackpack$findAmmo(Player player, Identifier id, Operation<AmmoContext> original) {
        var ctx = original.call(player, id);
        // A non-empty stack from the mod's own search wins, and only an empty result falls through
        // to the backpack lookup.
        if (!ctx.stack().isEmpty())
            return ctx;
        return JEGCompat.findAmmo(player, id);
    }
}
