// Stand-in for Sophisticated Backpacks' BackpackWrapper (not the real class): a backpack stack's view of its
// contents in BackpackStorage, found by the contents id the stack carries. It keeps its handlers until
// onContentsUpdated.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackStorage;
import net.p3pp3rf1y.sophisticatedcore.init.ModCoreDataComponents;
import net.p3pp3rf1y.sophisticatedcore.inventory.ContainerContents;
import net.p3pp3rf1y.sophisticatedcore.inventory.ITrackedContentsItemResourceHandler;
import net.p3pp3rf1y.sophisticatedcore.inventory.InventoryHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public class BackpackWrapper implements IBackpackWrapper {
    private static final Map<ItemStack, BackpackWrapper> WRAPPERS = new WeakHashMap<>();

    private final ItemStack backpack;
    private ContainerContents contents;

    private BackpackWrapper(ItemStack backpack) {
        this.backpack = backpack;
    }

    public static IBackpackWrapper fromStack(ItemStack backpack) {
        return WRAPPERS.computeIfAbsent(backpack, BackpackWrapper::new);
    }

    @Override
    public ItemStack getBackpack() {
        return backpack;
    }

    @Override
    public Optional<UUID> getContentsUuid() {
        return Optional.ofNullable(backpack.get(ModCoreDataComponents.STORAGE_UUID.get()));
    }

    private ContainerContents contents() {
        if (contents == null) {
            UUID uuid = getContentsUuid().orElseGet(() -> {
                UUID created = UUID.randomUUID();
                backpack.set(ModCoreDataComponents.STORAGE_UUID.get(), created);
                return created;
            });
            contents = BackpackStorage.get().getOrCreateBackpackContents(uuid);
        }
        return contents;
    }

    @Override
    public ITrackedContentsItemResourceHandler getInventoryForUpgradeProcessing() {
        return new InventoryHandler(contents().inventory().items());
    }

    @Override
    public UpgradeHandler getUpgradeHandler() {
        return new UpgradeHandler(this, contents().upgrades().items());
    }

    @Override
    public void onContentsUpdated() {
        contents = null;
    }
}
