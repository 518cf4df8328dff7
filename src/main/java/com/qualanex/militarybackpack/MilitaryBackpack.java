/*
 * Entry point of the mod: the constructor, given the mod event bus, registers the deferred
 * registers for data components, items, recipe serializers and creative tabs. It then adds three
 * listeners: one registers the ammo upgrade's container type during menu registration, one
 * registers the network payloads, and one adds the recipe data provider when client data is
 * gathered. modLoc builds identifiers in the mod's namespace, and the other classes use it for
 * their ids.
 */
package com.qualanex.militarybackpack;

import com.qualanex.militarybackpack.common.registry.ModDataComponents;
import com.qualanex.militarybackpack.common.registry.ModItems;
import com.qualanex.militarybackpack.common.registry.ModRecipeSerializers;
import com.qualanex.militarybackpack.common.registry.ModTabs;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeContainer;
import com.qualanex.militarybackpack.data.ModRecipeProvider;
import com.qualanex.militarybackpack.network.ModNetwork;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(MilitaryBackpack.MODID)
public class MilitaryBackpack {
    public static final String MODID = "militarybackpack";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public MilitaryBackpack(IEventBus modEventBus) {
        ModDataComponents.DATA_COMPONENTS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModRecipeSerializers.SERIALIZERS.register(modEventBus);
        ModTabs.TABS.register(modEventBus);
        // The container type is keyed by the upgrade item's registry id, which its deferred holder
        // carries from creation, so the item itself is not looked up here.
        modEventBus.addListener(RegisterEvent.class, event -> event.register(Registries.MENU, registry ->
                UpgradeContainerRegistry.register(ModItems.AMMO_RELOAD_UPGRADE.getId(), AmmoUpgradeContainer.CONTAINER_TYPE)));
        modEventBus.addListener(RegisterPayloadHandlersEvent.class, ModNetwork::onRegisterPayloads);
        modEventBus.addListener(GatherDataEvent.Client.class, event -> event.createProvider(ModRecipeProvider.Runner::new));
    }

    /**
     * Example: modLoc("block/x") gives militarybackpack:block/x.
     */
    public static Identifier modLoc(String path) {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }
}
