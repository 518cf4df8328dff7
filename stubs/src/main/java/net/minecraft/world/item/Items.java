// Stand-in for Minecraft's Items (not the real class): the vanilla items the mod names.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Each listed item is registered with bare properties that carry only its id. In the game, bow and
 * crossbow also get durability, and air is the air block's item rather than a plain item.
 */
public final class Items {
    public static final Item AIR = register("air", Item::new);
    public static final Item FIRE_CHARGE = register("fire_charge", Item::new);
    public static final Item IRON_INGOT = register("iron_ingot", Item::new);
    public static final Item GUNPOWDER = register("gunpowder", Item::new);
    public static final Item GREEN_DYE = register("green_dye", Item::new);
    public static final Item GRAY_DYE = register("gray_dye", Item::new);
    public static final Item GRAVEL = register("gravel", Item::new);
    public static final Item FLINT = register("flint", Item::new);
    public static final Item WHITE_DYE = register("white_dye", Item::new);
    public static final Item SNOWBALL = register("snowball", Item::new);
    public static final Item LIGHT_BLUE_DYE = register("light_blue_dye", Item::new);
    public static final Item YELLOW_DYE = register("yellow_dye", Item::new);
    public static final Item SAND = register("sand", Item::new);
    public static final Item RED_DYE = register("red_dye", Item::new);
    public static final Item NETHERRACK = register("netherrack", Item::new);
    public static final Item MAGMA_CREAM = register("magma_cream", Item::new);
    public static final Item BLUE_DYE = register("blue_dye", Item::new);
    public static final Item KELP = register("kelp", Item::new);
    public static final Item SEAGRASS = register("seagrass", Item::new);
    public static final Item LEATHER = register("leather", Item::new);
    public static final Item OAK_SAPLING = register("oak_sapling", Item::new);
    public static final Item DIRT = register("dirt", Item::new);
    public static final Item SLIME_BALL = register("slime_ball", Item::new);
    public static final Item ARROW = register("arrow", Item::new);
    public static final BowItem BOW = register("bow", BowItem::new);
    public static final CrossbowItem CROSSBOW = register("crossbow", CrossbowItem::new);

    public static <T extends Item> T register(String name, Function<Item.Properties, T> factory) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return BuiltInRegistries.ITEM.register(id, factory.apply(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))));
    }
}
