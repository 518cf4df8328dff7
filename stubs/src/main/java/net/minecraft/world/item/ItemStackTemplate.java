// Stand-in for Minecraft's ItemStackTemplate (not the real class): an item, a count and components
// from which stacks are made.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Map;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record ItemStackTemplate(Item item, int count, DataComponentPatch components) {
    /** {"id": item, "count": n (1 if left out), "components": {component id: value}} */
    public static final Codec<ItemStackTemplate> CODEC = Codec.of(ItemStackTemplate::decode, ItemStackTemplate::encode);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStackTemplate> STREAM_CODEC = ItemStack.OPTIONAL_STREAM_CODEC.map(
            stack -> new ItemStackTemplate(stack.getItem(), stack.getCount(), stack.getComponentsPatch()), ItemStackTemplate::create);

    public ItemStackTemplate(Item item, DataComponentPatch components) {
        this(item, 1, components);
    }

    public ItemStackTemplate(Item item) {
        this(item, 1, DataComponentPatch.EMPTY);
    }

    public ItemStack create() {
        return new ItemStack(item, count, components);
    }

    private static DataResult<ItemStackTemplate> decode(JsonElement json) {
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("id")) {
            return DataResult.error(() -> "Not an item stack: " + json);
        }
        JsonObject object = json.getAsJsonObject();
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(object.get("id").getAsString()));
        if (item == null) {
            return DataResult.error(() -> "Unknown item: " + object.get("id"));
        }
        DataComponentPatch.Builder components = DataComponentPatch.builder();
        if (object.has("components")) {
            for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("components").entrySet()) {
                // The game's component patch codec reads a key that starts with "!" as removing
                // that component, but this stub has no such case, so the patch it builds only ever
                // sets components.
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(entry.getKey()));
                if (type == null || type.codec() == null) {
                    return DataResult.error(() -> "Unknown component: " + entry.getKey());
                }
                DataResult<?> value = decodeInto(components, type, entry.getValue());
                if (value.isError()) {
                    return DataResult.error(() -> value.error().get().message());
                }
            }
        }
        int count = object.has("count") ? object.get("count").getAsInt() : 1;
        return DataResult.success(new ItemStackTemplate(item, count, components.build()));
    }

    private static <T> DataResult<T> decodeInto(DataComponentPatch.Builder components, DataComponentType<T> type, JsonElement json) {
        DataResult<T> value = type.codec().decode(json);
        value.result().ifPresent(v -> components.set(type, v));
        return value;
    }

    private static JsonElement encode(ItemStackTemplate template) {
        JsonObject object = new JsonObject();
        object.addProperty("id", BuiltInRegistries.ITEM.getKey(template.item()).toString());
        object.addProperty("count", template.count());
        if (!template.components().isEmpty()) {
            JsonObject components = new JsonObject();
            template.components().entrySet().forEach(entry -> components.add(
                    BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey()).toString(), encodeValue(entry.getKey(), entry.getValue())));
            object.add("components", components);
        }
        return object;
    }

    @SuppressWarnings("unchecked")
    private static <T> JsonElement encodeValue(DataComponentType<T> type, Object value) {
        return type.codec().encode((T) value);
    }
}
