// Stand-in for Minecraft's ItemStack (not the real class): an item, a count and its data components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.HolderSet;
import net.minecraft.core.TypedInstance;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

/**
 * The component map holds only components set on this stack, with no item defaults behind it. So
 * get returns null for a component such as max stack size, which the game's stack would supply
 * from its item's defaults.
 */
public class ItemStack implements TypedInstance<Item> {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /** Item id, count, then each component by its type's id and stream codec. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        buf.writeVarInt(stack.getCount());
        if (stack.isEmpty()) {
            return;
        }
        // The item goes over the wire as its string id, and every held component is written. The
        // game's codec sends the item as a registry holder and only a component patch against the
        // item's defaults.
        buf.writeUtf(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        buf.writeVarInt(stack.components.size());
        stack.components.forEach((type, value) -> {
            buf.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString());
            encode(buf, type, value);
        });
    }, buf -> {
        int count = buf.readVarInt();
        if (count <= 0) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(buf.readUtf())), count);
        for (int i = buf.readVarInt(); i > 0; i--) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(buf.readUtf()));
            stack.components.put(type, type.streamCodec().decode(buf));
        }
        return stack;
    });
    public static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> OPTIONAL_LIST_STREAM_CODEC = StreamCodec.of((buf, stacks) -> {
        buf.writeVarInt(stacks.size());
        stacks.forEach(stack -> OPTIONAL_STREAM_CODEC.encode(buf, stack));
    }, buf -> {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = buf.readVarInt(); i > 0; i--) {
            stacks.add(OPTIONAL_STREAM_CODEC.decode(buf));
        }
        return stacks;
    });

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public ItemStack(ItemLike item, int count, DataComponentPatch patch) {
        this(item, count);
        applyComponents(patch);
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public int count() {
        return getCount();
    }

    public void setCount(int count) {
        if (this != EMPTY) {
            this.count = count;
        }
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack result = copyWithCount(taken);
        shrink(taken);
        return result;
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @Override
    public Item type() {
        return getItem();
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && new HolderSet.Named<>(tag).contains(item);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public <T> T set(DataComponentType<T> type, T value) {
        if (this == EMPTY) {
            return null;
        }
        @SuppressWarnings("unchecked")
        T old = (T) (value == null ? components.remove(type) : components.put(type, value));
        return old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        @SuppressWarnings("unchecked")
        T old = (T) components.remove(type);
        return old;
    }

    public DataComponentPatch getComponentsPatch() {
        DataComponentPatch.Builder builder = DataComponentPatch.builder();
        components.forEach((type, value) -> set(builder, type, value));
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private static <T> void set(DataComponentPatch.Builder builder, DataComponentType<T> type, Object value) {
        builder.set(type, (T) value);
    }

    public void applyComponents(DataComponentPatch patch) {
        if (this != EMPTY) {
            patch.entrySet().forEach(entry -> components.put(entry.getKey(), entry.getValue()));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void encode(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Object value) {
        type.streamCodec().encode(buf, (T) value);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (a.isEmpty() || b.isEmpty()) {
            return a.isEmpty() && b.isEmpty();
        }
        return isSameItem(a, b) && Objects.equals(a.components, b.components);
    }

    @Override
    public String toString() {
        // The game's stack prints only its count and item; this one also prints any held
        // components.
        return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components);
    }
}
