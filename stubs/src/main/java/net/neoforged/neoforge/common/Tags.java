// Stand-in for NeoForge's common tags (not the real class): the ones the mod names.
package net.neoforged.neoforge.common;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class Tags {
    public static final class Items {
        public static final TagKey<Item> LEATHERS = ItemTags.create(Identifier.fromNamespaceAndPath("c", "leathers"));
    }
}
