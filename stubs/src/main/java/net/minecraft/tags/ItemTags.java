// Stand-in for Minecraft's ItemTags (not the real class), with NeoForge's create.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> SAPLINGS = create(Identifier.withDefaultNamespace("saplings"));
    public static final TagKey<Item> DIRT = create(Identifier.withDefaultNamespace("dirt"));

    public static TagKey<Item> create(Identifier id) {
        return TagKey.create(Registries.ITEM, id);
    }
}
