// Stand-in for Minecraft's advancement Criterion (not the real class): the item whose pickup unlocks a recipe.
package net.minecraft.advancements;

import net.minecraft.world.level.ItemLike;

public record Criterion<T>(ItemLike item) {
}
