// Stand-in for NeoForge's IPayloadContext (not the real class): the side that received a payload.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
