// Stand-in for Minecraft's ClickAction (not the real class): the mouse button of a slot click.
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY,
    SECONDARY
}
