// Stand-in for Minecraft's ClientLevel (not the real class).
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
