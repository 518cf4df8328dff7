// Stand-in for Sophisticated Core's FilterLogicContainer (not the real class): the filter slots of an upgrade
// tab, and the tab's packets that switch allow and block list.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;

public class FilterLogicContainer<T extends FilterLogic> {
    private final Supplier<T> filterLogic;
    private final List<Slot> filterSlots = new ArrayList<>();

    public FilterLogicContainer(Supplier<T> filterLogic, UpgradeContainerBase<?, ?> container, Consumer<Slot> addSlot) {
        this.filterLogic = filterLogic;
        Container filters = new Container() {
            @Override
            public int getContainerSize() {
                return filterLogic.get().getFilterItems().size();
            }

            @Override
            public ItemStack getItem(int slot) {
                return filterLogic.get().getFilterItems().get(slot);
            }

            @Override
            public void setItem(int slot, ItemStack stack) {
                filterLogic.get().setFilterItem(slot, stack);
            }
        };
        for (int i = 0; i < filters.getContainerSize(); i++) {
            Slot slot = new Slot(filters, i, 0, 0);
            filterSlots.add(slot);
            addSlot.accept(slot);
        }
    }

    public List<Slot> getFilterSlots() {
        return filterSlots;
    }

    public void handlePacket(CompoundTag data) {
        // This stub reads only the allow or block list switch, unlike Sophisticated Core, whose
        // container also takes packets for its other match settings.
        data.getBoolean("isAllowList").ifPresent(isAllowList -> filterLogic.get().setAllowList(isAllowList));
    }
}
