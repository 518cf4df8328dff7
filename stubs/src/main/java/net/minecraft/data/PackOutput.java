// Stand-in for Minecraft's PackOutput (not the real class): keeps what data providers write in memory.
package net.minecraft.data;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.crafting.Recipe;

public class PackOutput {
    private final Map<ResourceKey<Recipe<?>>, Recipe<?>> recipes = new LinkedHashMap<>();

    public Map<ResourceKey<Recipe<?>>, Recipe<?>> getRecipes() {
        return recipes;
    }
}
