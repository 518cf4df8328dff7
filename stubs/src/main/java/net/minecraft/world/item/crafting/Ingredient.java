// Stand-in for Minecraft's Ingredient (not the real class): accepts stacks of some items or of a tag.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Items and tags go over the stream codec as string ids. The game's ingredient stream codec sends
 * them as registry holders.
 */
public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);

    /** An item id, "#" and a tag id, or a list of item ids. */
    public static final Codec<Ingredient> CODEC = Codec.of(Ingredient::decode, Ingredient::encode);
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of((buf, ingredient) -> {
        buf.writeBoolean(ingredient.tag != null);
        if (ingredient.tag != null) {
            buf.writeUtf(ingredient.tag.key().location().toString());
            return;
        }
        buf.writeVarInt(ingredient.items.size());
        ingredient.items.forEach(item -> buf.writeUtf(BuiltInRegistries.ITEM.getKey(item).toString()));
    }, buf -> {
        if (buf.readBoolean()) {
            return of(new HolderSet.Named<>(ItemTags.create(Identifier.parse(buf.readUtf()))));
        }
        List<Item> items = new ArrayList<>();
        for (int i = buf.readVarInt(); i > 0; i--) {
            items.add(BuiltInRegistries.ITEM.getValue(Identifier.parse(buf.readUtf())));
        }
        return new Ingredient(List.copyOf(items), null);
    });

    private final List<Item> items;
    private final HolderSet.Named<Item> tag;

    private Ingredient(List<Item> items, HolderSet.Named<Item> tag) {
        this.items = items;
        this.tag = tag;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(java.util.Arrays.stream(items).map(ItemLike::asItem).toList(), null);
    }

    public static Ingredient of(HolderSet.Named<Item> tag) {
        return new Ingredient(List.of(), tag);
    }

    @Override
    public boolean test(ItemStack stack) {
        if (stack.isEmpty()) {
            return this == EMPTY;
        }
        return items.contains(stack.getItem()) || tag != null && tag.contains(stack.getItem());
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    private static DataResult<Ingredient> decode(JsonElement json) {
        if (json != null && json.isJsonPrimitive() && json.getAsString().startsWith("#")) {
            return DataResult.success(of(new HolderSet.Named<>(ItemTags.create(Identifier.parse(json.getAsString().substring(1))))));
        }
        List<Item> items = new ArrayList<>();
        for (JsonElement entry : json != null && json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            Item item = entry != null && entry.isJsonPrimitive() ? BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.getAsString())) : null;
            if (item == null) {
                return DataResult.error(() -> "Unknown item in ingredient: " + entry);
            }
            items.add(item);
        }
        return items.isEmpty() ? DataResult.error(() -> "Empty ingredient") : DataResult.success(new Ingredient(List.copyOf(items), null));
    }

    private static JsonElement encode(Ingredient ingredient) {
        if (ingredient.tag != null) {
            return new JsonPrimitive("#" + ingredient.tag.key().location());
        }
        JsonArray array = new JsonArray();
        ingredient.items.forEach(item -> array.add(BuiltInRegistries.ITEM.getKey(item).toString()));
        return array.size() == 1 ? array.get(0) : array;
    }
}
