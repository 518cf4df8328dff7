/*
 * Declares the mod's item data component types in a deferred register, which MilitaryBackpack
 * registers on the mod bus. One type holds a camouflage as a string and the other holds a backpack
 * UUID. Both are persistent, so they are saved with the item stack, and both are
 * network-synchronized, so clients receive them.
 */
package com.qualanex.militarybackpack.common.registry;

import com.mojang.serialization.Codec;
import com.qualanex.militarybackpack.MilitaryBackpack;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, MilitaryBackpack.MODID);

    // 背包的迷彩，存为 Camouflage 的名字
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> CAMOUFLAGE =
            DATA_COMPONENTS.register("camouflage", () -> DataComponentType.<String>builder()
                    .persistent(Codec.STRING)
                    .networkSynchronized(ByteBufCodecs.STRING_UTF8)
                    .build());

    // TACZ Magazines：枪上记住的、下次换弹要取弹匣的背包
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<UUID>> MAGAZINE_BACKPACK =
            DATA_COMPONENTS.register("magazine_backpack", () -> DataComponentType.<UUID>builder()
                    .persistent(UUIDUtil.CODEC)
                    .networkSynchronized(UUIDUtil.STREAM_CODEC)
                    .build());
}
