// Stand-in for Minecraft's ResolvableModel (not the real class).
package net.minecraft.client.resources.model;

import net.minecraft.resources.Identifier;

public interface ResolvableModel {
    interface Resolver {
        void markDependency(Identifier id);
    }
}
