// Stand-in for Sophisticated Core's FilterLogic (not the real class): an upgrade's allow or block list,
// kept in the upgrade stack's filter attributes and saved through the upgrade's save handler.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;

public class FilterLogic {
    private final ItemStack upgrade;
    private final Consumer<ItemStack> saveHandler;
    private final int filterSlotCount;
    private final Supplier<DataComponentType<FilterAttributes>> attributesComponent;
    private boolean allowByDefault;
    private boolean emptyAllowListMatchesEverything;

    public FilterLogic(ItemStack upgrade, Consumer<ItemStack> saveHandler, int filterSlotCount,
                       Supplier<DataComponentType<FilterAttributes>> attributesComponent) {
        this.upgrade = upgrade;
        this.saveHandler = saveHandler;
        this.filterSlotCount = filterSlotCount;
        this.attributesComponent = attributesComponent;
    }

    public void setAllowByDefault(boolean allowByDefault) {
        this.allowByDefault = allowByDefault;
    }

    public void setEmptyAllowListMatchesEverything() {
        this.emptyAllowListMatchesEverything = true;
    }

    private FilterAttributes attributes() {
        FilterAttributes attributes = upgrade.get(attributesComponent.get());
        return attributes != null ? attributes
                : new FilterAttributes(allowByDefault, Collections.nCopies(filterSlotCount, ItemStack.EMPTY));
    }

    public boolean isAllowList() {
        return attributes().isAllowList();
    }

    public void setAllowList(boolean isAllowList) {
        save(new FilterAttributes(isAllowList, attributes().filterItems()));
    }

    public List<ItemStack> getFilterItems() {
        return attributes().filterItems();
    }

    public void setFilterItem(int slot, ItemStack stack) {
        List<ItemStack> items = new ArrayList<>(attributes().filterItems());
        items.set(slot, stack.copyWithCount(1));
        save(new FilterAttributes(isAllowList(), List.copyOf(items)));
    }

    private void save(FilterAttributes attributes) {
        upgrade.set(attributesComponent.get(), attributes);
        saveHandler.accept(upgrade);
    }

    public boolean matchesFilter(ItemStack stack) {
        List<ItemStack> filters = getFilterItems().stream().filter(filter -> !filter.isEmpty()).toList();
        if (filters.isEmpty()) {
            return !isAllowList() || emptyAllowListMatchesEverything;
        }
        // Only the item is compared here; the mod's filter logic can also match by mod, tag or
        // components.
        boolean listed = filters.stream().anyMatch(filter -> ItemStack.isSameItem(filter, stack));
        return isAllowList() == listed;
    }
}
