/*
 * Lets JEG gun code draw ammunition from backpacks that carry the ammo upgrade. Both lookups first
 * ask the server for a backpack sync when they run on the client. They then filter backpack ammo
 * with Gun.isAmmo against the requested ammo id. Two per-thread boolean flags sit alongside them.
 */
package com.qualanex.militarybackpack.compat;

import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import ttv.migami.jeg.common.AmmoContext;
import ttv.migami.jeg.common.Gun;

public class JEGCompat {
    /**
     * Per-thread flag, false on every thread until that thread sets it, so one thread's value
     * never leaks into another.
     */
    public static ThreadLocal<Boolean> isJEGRenderingGUI = ThreadLocal.withInitial(() -> false);

    /**
     * 把背包里所有能提供该弹药的 ItemStack 都找出来，并追加到原版的弹药列表中。
     *
     * @param player    当前玩家
     * @param ammoId    JEG 的弹药 ResourceLocation
     * @param originalStacks 原版的弹药列表
     * @return 弹药 ItemStack 数组
     */
    public static ItemStack[] findAmmoStack(Player player,
                                            Identifier ammoId, List<ItemStack> originalStacks) {
        if (player.level().isClientSide()) {
            AmmoUpgradeWrapper.requestBackpackSync(player);
        }
        // The predicate appends each matching stack straight into originalStacks. The caller's
        // list must therefore be mutable, and afterwards it holds both its own stacks and the
        // backpack ones.
        AmmoUpgradeWrapper.getValidAmmo(player,ammoStack -> {
            if (!Gun.isAmmo(ammoStack, ammoId)) return false;
            originalStacks.add(ammoStack);
            return true;
        },true);
        return originalStacks.toArray(ItemStack[]::new);
    }


    /**
     * 查找弹药上下文
     * @param player 玩家
     * @param ammoId 弹药资源名
     * @return 找到的 AmmoContext
     */
    public static AmmoContext findAmmo(Player player, Identifier ammoId) {
        if (player.level().isClientSide()) {
            AmmoUpgradeWrapper.requestBackpackSync(player);
        }

        ItemStack ammo = AmmoUpgradeWrapper.getValidAmmo(player,ammoStack -> {
            return Gun.isAmmo(ammoStack, ammoId);
        },false);
        return new AmmoContext(ammo, null);
    }

    public static ThreadLocal<Boolean> isGunIncreaseMagAmmo = ThreadLocal.withInitial(() -> false);

}
