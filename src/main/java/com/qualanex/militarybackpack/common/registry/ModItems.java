/*
 * Registers this mod's items under the "militarybackpack" namespace through a deferred register:
 * one plain item per Camouflage constant, kept in an enum map keyed by that constant, plus the
 * ammo reload upgrade item. The holders resolve only once ITEMS is registered with the mod event
 * bus, as usual for NeoForge deferred registers.
 */
package com.qualanex.militarybackpack.common.registry;

import com.qualanex.militarybackpack.common.camouflage.Camouflage;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeItem;

import java.util.EnumMap;
import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.p3pp3rf1y.sophisticatedbackpacks.Config;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeGroup;

import org.jetbrains.annotations.Nullable;

public class ModItems {
    public static DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM.key(), "militarybackpack");
    public static final EnumMap<Camouflage, DeferredHolder<Item, Item>> CAMOUFLAGES = new EnumMap<>(Camouflage.class);
    static {
        for (var c : Camouflage.values()) {
            // Each id is the lowercased constant name plus "_camouflage", so a constant named
            // FOREST would give "forest_camouflage". Locale.ROOT keeps the lowercasing the same on
            // every system locale. setId gives the properties the registry key built from that
            // same id.
            CAMOUFLAGES.put(c, ITEMS.register(
                    c.name().toLowerCase(Locale.ROOT) + "_camouflage",
                    id -> new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)))
            ));
        }
    }

    /**
     * Both limit methods return Integer.MAX_VALUE, so no practical per-storage or per-group cap
     * applies to this upgrade. The filter slot count is read through the method reference each
     * time it is asked, so it follows the server config's advanced refill setting.
     */
    public static final DeferredHolder<Item, Item> AMMO_RELOAD_UPGRADE = ITEMS.register("ammo_reload_upgrade", id -> new AmmoUpgradeItem(
            new IUpgradeCountLimitConfig() {
                public int getMaxUpgradesPerStorage(String s, @Nullable Identifier identifier) {
                    return Integer.MAX_VALUE;
                }

                public int getMaxUpgradesInGroupPerStorage(String s, UpgradeGroup upgradeGroup) {
                    return Integer.MAX_VALUE;
                }
            }, new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id)),
            Config.SERVER.advancedRefillUpgrade.filterSlots::get
    ));
}
