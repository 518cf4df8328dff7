// Stand-in for Minecraft's ResolvedModel (not the real class): a model file and its parents; a quad per
// texture slot, material flag 1 when the model has a render type (cutout).
package net.minecraft.client.resources.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.renderer.block.dispatch.ModelState;
import net.minecraft.client.resources.model.geometry.QuadCollection;
import net.minecraft.resources.Identifier;

public class ResolvedModel {
    private final JsonObject json;
    private final ResolvedModel parent;

    ResolvedModel(ModelBaker baker, InputStream in) {
        json = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
        parent = json.has("parent") ? baker.getModel(Identifier.parse(json.get("parent").getAsString())) : null;
    }

    public Map<String, String> getTopTextureSlots() {
        Map<String, String> slots = parent == null ? new TreeMap<>() : parent.getTopTextureSlots();
        json.getAsJsonObject("textures").asMap().forEach((name, sprite) -> slots.put(name, sprite.getAsString()));
        return slots;
    }

    public QuadCollection bakeTopGeometry(Map<String, String> slots, ModelBaker baker, ModelState modelState) {
        return new QuadCollection(slots.values().stream().map(Identifier::parse).toList(), json.has("render_type") ? 1 : 0);
    }
}
