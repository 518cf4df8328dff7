// Stand-in for Minecraft's Screen (not the real class): what the client shows.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
