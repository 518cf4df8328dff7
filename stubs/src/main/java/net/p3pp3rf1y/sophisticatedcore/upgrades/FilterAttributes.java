// Stand-in for Sophisticated Core's filter attributes (not the real class): allow or block list, and its items.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record FilterAttributes(boolean isAllowList, List<ItemStack> filterItems) {
    public static final StreamCodec<RegistryFriendlyByteBuf, FilterAttributes> STREAM_CODEC = StreamCodec.of((buf, attributes) -> {
        buf.writeBoolean(attributes.isAllowList());
        buf.writeVarInt(attributes.filterItems().size());
        attributes.filterItems().forEach(stack -> ItemStack.OPTIONAL_STREAM_CODEC.encode(buf, stack));
    }, buf -> {
        boolean isAllowList = buf.readBoolean();
        List<ItemStack> items = new ArrayList<>();
        for (int i = buf.readVarInt(); i > 0; i--) {
            items.add(ItemStack.OPTIONAL_STREAM_CODEC.decode(buf));
        }
        return new FilterAttributes(isAllowList, List.copyOf(items));
    });
}
