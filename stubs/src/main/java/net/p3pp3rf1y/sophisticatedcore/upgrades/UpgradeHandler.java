// Stand-in for Sophisticated Core's UpgradeHandler (not the real class): the wrappers of a storage's upgrade stacks.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public class UpgradeHandler {
    private final IStorageWrapper storageWrapper;
    private final List<ItemStack> upgradeStacks;

    public UpgradeHandler(IStorageWrapper storageWrapper, List<ItemStack> upgradeStacks) {
        this.storageWrapper = storageWrapper;
        this.upgradeStacks = upgradeStacks;
    }

    /**
     * This stub builds new wrappers on every call, unlike Sophisticated Core, which keeps them and
     * rebuilds them when the upgrades change.
     */
    @SuppressWarnings("unchecked")
    public <T extends IUpgradeWrapper> List<T> getTypeWrappers(UpgradeType<T> type) {
        List<T> wrappers = new ArrayList<>();
        for (int i = 0; i < upgradeStacks.size(); i++) {
            int slot = i;
            ItemStack stack = upgradeStacks.get(i);
            if (stack.getItem() instanceof IUpgradeItem<?> upgradeItem && upgradeItem.getType() == type) {
                wrappers.add(((UpgradeType<T>) upgradeItem.getType()).create(storageWrapper, stack,
                        saved -> upgradeStacks.set(slot, saved)));
            }
        }
        return wrappers;
    }
}
