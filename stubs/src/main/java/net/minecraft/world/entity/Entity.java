// Stand-in for Minecraft's Entity (not the real class).
package net.minecraft.world.entity;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private final Level level;

    protected Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public RegistryAccess registryAccess() {
        // This stub returns a new empty access; Minecraft's Entity returns its level's registries.
        return new RegistryAccess() { };
    }

    public boolean isSpectator() {
        return false;
    }
}
