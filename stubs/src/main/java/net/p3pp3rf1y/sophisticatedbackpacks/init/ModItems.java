// Stand-in for Sophisticated Backpacks' items (not the real class): the backpack tiers and the upgrade the mod names.
package net.p3pp3rf1y.sophisticatedbackpacks.init;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;

public final class ModItems {
    public static final DeferredHolder<Item, BackpackItem> BACKPACK = register("backpack", BackpackItem::new);
    public static final DeferredHolder<Item, BackpackItem> COPPER_BACKPACK = register("copper_backpack", BackpackItem::new);
    public static final DeferredHolder<Item, BackpackItem> IRON_BACKPACK = register("iron_backpack", BackpackItem::new);
    public static final DeferredHolder<Item, BackpackItem> GOLD_BACKPACK = register("gold_backpack", BackpackItem::new);
    public static final DeferredHolder<Item, BackpackItem> DIAMOND_BACKPACK = register("diamond_backpack", BackpackItem::new);
    public static final DeferredHolder<Item, BackpackItem> NETHERITE_BACKPACK = register("netherite_backpack", BackpackItem::new);
    /**
     * A plain item, without the mod's upgrade item behaviour.
     */
    public static final DeferredHolder<Item, Item> ADVANCED_REFILL_UPGRADE = register("advanced_refill_upgrade", Item::new);

    private static <T extends Item> DeferredHolder<Item, T> register(String name, Function<Item.Properties, T> factory) {
        Identifier id = Identifier.fromNamespaceAndPath("sophisticatedbackpacks", name);
        // Registers straight into the item registry when the class loads, where the mod uses a
        // deferred register.
        BuiltInRegistries.ITEM.register(id, factory.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
        return new DeferredHolder<>(BuiltInRegistries.ITEM, id);
    }
}
