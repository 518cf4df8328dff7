// Stand-in for Minecraft's ModelBaker (not the real class): reads models from their files on the class path.
package net.minecraft.client.resources.model;

import java.util.Objects;

import net.minecraft.resources.Identifier;

public class ModelBaker {
    public ResolvedModel getModel(Identifier id) {
        String file = "assets/" + id.getNamespace() + "/models/" + id.getPath() + ".json";
        return new ResolvedModel(this, Objects.requireNonNull(ClassLoader.getSystemResourceAsStream(file), file));
    }
}
