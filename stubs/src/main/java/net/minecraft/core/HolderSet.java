// Stand-in for Minecraft's HolderSet (not the real class): a named tag of items, read from the tag files
// under data/<namespace>/tags/item on the classpath, as the game loads them from data packs.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public interface HolderSet<T> {
    boolean contains(T value);

    record Named<T>(TagKey<T> key) implements HolderSet<T> {
        @Override
        public boolean contains(T value) {
            // Minecraft tests a Holder against the tag's loaded contents; this stub takes the
            // value itself, rereads the tag file on each call and treats a missing file as an
            // empty tag.
            return value instanceof Item item && itemIds(key.location()).contains(BuiltInRegistries.ITEM.getKey(item));
        }

        private static Set<Identifier> itemIds(Identifier tag) {
            Set<Identifier> ids = new HashSet<>();
            String path = "data/" + tag.getNamespace() + "/tags/item/" + tag.getPath() + ".json";
            try (InputStream in = HolderSet.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) {
                    return ids;
                }
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement entry : json.getAsJsonArray("values")) {
                    String value = entry.getAsString();
                    if (value.startsWith("#")) {
                        ids.addAll(itemIds(Identifier.parse(value.substring(1))));
                    } else {
                        ids.add(Identifier.parse(value));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return ids;
        }
    }
}
