// Stand-in for NeoForge's RenderGuiLayerEvent (not the real class): a HUD layer being drawn, by its name.
package net.neoforged.neoforge.client.event;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

public abstract class RenderGuiLayerEvent extends Event {
    private final Identifier name;

    protected RenderGuiLayerEvent(Identifier name) {
        this.name = name;
    }

    public Identifier getName() {
        return name;
    }

    public static class Post extends RenderGuiLayerEvent {
        public Post(Identifier name) {
            super(name);
        }
    }
}
