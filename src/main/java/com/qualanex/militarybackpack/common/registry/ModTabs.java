/*
 * Registers a single creative-mode tab in the militarybackpack namespace. Its icon is a backpack
 * set to jungle camouflage. Its contents are one backpack per Camouflage value, followed by every
 * entry in ModItems.ITEMS.
 */
package com.qualanex.militarybackpack.common.registry;

import com.qualanex.militarybackpack.common.camouflage.Camouflage;
import com.qualanex.militarybackpack.common.camouflage.CamouflageUtil;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModTabs {
    public static DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(BuiltInRegistries.CREATIVE_MODE_TAB.key(), "militarybackpack");
    public static DeferredHolder<CreativeModeTab, CreativeModeTab> MOD_TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .icon(()->{
                // A new default stack is built each time the icon supplier runs, and only that
                // stack gets the camouflage.
                ItemStack backpack = net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.BACKPACK.get().getDefaultInstance();
                CamouflageUtil.set(backpack, Camouflage.JUNGLE);
                return backpack;
            })
            .title(Component.translatable("itemGroup.militarybackpack"))
            .displayItems((featureFlags, output) -> {
                // Each pass builds its own stack, so with N enum values the tab lists N
                // differently camouflaged backpacks, in enum order.
                for (Camouflage camouflage : Camouflage.values()) {
                    ItemStack backpack = net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.BACKPACK.get().getDefaultInstance();
                    CamouflageUtil.set(backpack, camouflage);
                    output.accept(backpack);
                }
                // 你手动注册的物品也加入
                ModItems.ITEMS.getEntries().forEach(item -> {
                    output.accept(item.get());
                });
            })
            .build());
}
