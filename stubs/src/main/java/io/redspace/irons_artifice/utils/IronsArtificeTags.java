// Stand-in for Iron's Artifice's IronsArtificeTags (not the real class): the item tag of its gun ammunition.
package io.redspace.irons_artifice.utils;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class IronsArtificeTags {
    public static final TagKey<Item> AMMO = ItemTags.create(Identifier.fromNamespaceAndPath("irons_artifice", "ammo"));
}
