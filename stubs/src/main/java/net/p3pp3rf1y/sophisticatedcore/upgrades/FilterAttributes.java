// Stand-in for Sophisticated Core's filter attributes (not the real class): allow or block list, and its items.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record FilterAttributes(boolean isAllowList, List<ItemStack> filterItems) {
    public static final StreamCodec<RegistryFriendlyByteBuf, FilterAttributes> STREAM_CODEC = StreamCodec.of((buf, attributes) -> {
        buf.writeBoolean(attributes.isAllowList());
        ItemStack.OPTIONAL_LIST_STREAM_CODEC.encode(buf, attributes.filterItems());
    }, buf -> new FilterAttributes(buf.readBoolean(), List.copyOf(ItemStack.OPTIONAL_LIST_STREAM_CODEC.decode(buf))));
}
