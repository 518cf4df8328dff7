// Stand-in for Sophisticated Core's ContainerContents (not the real class): what a storage holds, by part.
package net.p3pp3rf1y.sophisticatedcore.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record ContainerContents(InventoryData inventory, PartitionerData partitioner, UpgradeData upgrades,
                                SettingsData settings) {
    public static ContainerContents create(int inventorySlots, int upgradeSlots) {
        return new ContainerContents(new InventoryData(empty(inventorySlots)), new PartitionerData(new CompoundTag()),
                new UpgradeData(empty(upgradeSlots)), new SettingsData(new CompoundTag()));
    }

    private static List<ItemStack> empty(int size) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            stacks.add(ItemStack.EMPTY);
        }
        return stacks;
    }

    private static List<ItemStack> copy(List<ItemStack> stacks) {
        return new ArrayList<>(stacks.stream().map(ItemStack::copy).toList());
    }

    public record InventoryData(List<ItemStack> items) {
        public static final StreamCodec<RegistryFriendlyByteBuf, InventoryData> STREAM_CODEC =
                ItemStack.OPTIONAL_LIST_STREAM_CODEC.map(InventoryData::new, InventoryData::items);

        public InventoryData copy() {
            return new InventoryData(ContainerContents.copy(items));
        }
    }

    public record UpgradeData(List<ItemStack> items) {
        public static final StreamCodec<RegistryFriendlyByteBuf, UpgradeData> STREAM_CODEC =
                ItemStack.OPTIONAL_LIST_STREAM_CODEC.map(UpgradeData::new, UpgradeData::items);

        public UpgradeData copy() {
            return new UpgradeData(ContainerContents.copy(items));
        }
    }

    public record PartitionerData(CompoundTag data) {
        public PartitionerData copy() {
            return new PartitionerData(data.copy());
        }
    }

    public record SettingsData(CompoundTag data) {
        public SettingsData copy() {
            return new SettingsData(data.copy());
        }
    }
}
