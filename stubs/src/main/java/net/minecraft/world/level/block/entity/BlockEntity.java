// Stand-in for Minecraft's BlockEntity (not the real class).
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
