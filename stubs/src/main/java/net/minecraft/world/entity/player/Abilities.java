// Stand-in for Minecraft's Abilities (not the real class).
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
}
