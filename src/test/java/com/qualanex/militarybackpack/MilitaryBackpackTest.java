/*
 * Loads the mod once for the class, then checks that its registries hold the expected items,
 * recipe serializers, data component, network payloads and upgrade container type. It also checks
 * that its creative tab lists, orders and names its entries as expected. Ids are built through
 * MilitaryBackpack.modLoc, so each lookup is under the mod's namespace.
 */
package com.qualanex.militarybackpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualanex.militarybackpack.common.camouflage.Camouflage;
import com.qualanex.militarybackpack.common.camouflage.CamouflageUtil;
import com.qualanex.militarybackpack.common.registry.ModItems;
import com.qualanex.militarybackpack.common.upgrade.AmmoInBackpackItem;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeContainer;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MilitaryBackpackTest {
    @BeforeAll
    static void load() {
        // Runs once before all tests, and both tests read registries that this load fills.
        ModLoader.load();
    }

    private static Identifier id(String path) {
        return MilitaryBackpack.modLoc(path);
    }

    @Test
    void startingTheModRegistersItsEntries() {
        // Each camouflage name is passed as the assertion message, so a failure names the missing
        // item.
        for (String camouflage : List.of("jungle", "sand", "gravel", "snow", "ocean", "nether")) {
            assertNotNull(BuiltInRegistries.ITEM.getValue(id(camouflage + "_camouflage")), camouflage);
        }
        assertSame(ModItems.AMMO_RELOAD_UPGRADE.get(), BuiltInRegistries.ITEM.getValue(id("ammo_reload_upgrade")));
        assertNotNull(BuiltInRegistries.RECIPE_SERIALIZER.getValue(id("camouflage_backpack")));
        assertNotNull(BuiltInRegistries.RECIPE_SERIALIZER.getValue(id("clear_camouflage_stonecutting")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id("camouflage")));
        for (String payload : List.of("mbp_sync_request", "mbp_sync_response", "menu_magazine_transfer")) {
            assertTrue(PayloadRegistrar.PAYLOADS.containsKey(id(payload)), payload);
        }
        assertSame(AmmoUpgradeContainer.CONTAINER_TYPE, UpgradeContainerRegistry.get(id("ammo_reload_upgrade")).orElseThrow());
        // An ItemStack built the ordinary way must already be an AmmoInBackpackItem; the ammo
        // tests rely on this when they cast returned stacks to that type.
        assertInstanceOf(AmmoInBackpackItem.class, new ItemStack(ModItems.AMMO_RELOAD_UPGRADE.get()));
    }

    @Test
    void creativeTabListsCamouflagedBackpacksThenTheModsItems() throws Exception {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("main"));
        // getDisplayItems is read only after buildContents has filled the tab.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        List<ItemStack> items = tab.getDisplayItems();

        Camouflage[] camouflages = Camouflage.values();
        // The list must open with one backpack per Camouflage constant, in declaration order, each
        // carrying that camouflage.
        for (int i = 0; i < camouflages.length; i++) {
            assertSame(net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.BACKPACK.get(), items.get(i).getItem());
            assertEquals(camouflages[i], CamouflageUtil.get(items.get(i)).orElseThrow());
        }
        // Everything after the backpacks must be exactly the mod's registered items in
        // registration order; mapping both sides to Object lets the two lists compare with equals.
        List<Object> rest = items.subList(camouflages.length, items.size()).stream().map(ItemStack::getItem).map(Object.class::cast).toList();
        assertEquals(ModItems.ITEMS.getEntries().stream().map(holder -> (Object) holder.get()).toList(), rest);

        // The tab icon must also be a camouflaged backpack, using JUNGLE.
        ItemStack icon = tab.getIconItem();
        assertSame(net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.BACKPACK.get(), icon.getItem());
        assertEquals(Camouflage.JUNGLE, CamouflageUtil.get(icon).orElseThrow());

        // The display name comes back as its raw translation key here, so the test then checks
        // that the key exists in the English language file.
        String title = tab.getDisplayName().getString();
        assertEquals("itemGroup.militarybackpack", title);
        // The file is read as UTF-8 from the test classpath, and try-with-resources closes the
        // reader even when the assertion fails.
        try (var lang = new InputStreamReader(getClass().getResourceAsStream("/assets/militarybackpack/lang/en_us.json"), StandardCharsets.UTF_8)) {
            JsonObject entries = JsonParser.parseReader(lang).getAsJsonObject();
            assertTrue(entries.has(title));
        }
    }
}
