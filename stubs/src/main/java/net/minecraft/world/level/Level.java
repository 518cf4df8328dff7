// Stand-in for Minecraft's Level (not the real class): a world on one side, holding the item entities dropped in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.crafting.RecipeManager;

public class Level {
    private final boolean clientSide;
    private final List<ItemEntity> itemEntities = new ArrayList<>();

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RecipeManager recipeAccess() {
        return RecipeManager.get();
    }

    /**
     * Only records the entity in a list, unlike Minecraft's Level, which adds it to the world.
     */
    public boolean addFreshEntity(ItemEntity entity) {
        return itemEntities.add(entity);
    }

    public List<ItemEntity> getItemEntities() {
        return itemEntities;
    }
}
