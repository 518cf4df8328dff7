package com.qualanex.militarybackpack.compat.taczmagazines;

import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeItem;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.p3pp3rf1y.sophisticatedcore.inventory.ITrackedContentsItemHandler;

public final class BackpackMagazineInventory implements IItemHandlerModifiable {
    public record Source(UUID backpackId, int slot) {}

    private record Slot(Source source, ITrackedContentsItemHandler inventory,
                        List<AmmoUpgradeWrapper> upgrades) {}

    private final List<Slot> slots = new ArrayList<>();
    private final boolean simulate;

    public BackpackMagazineInventory(Player player) {
        simulate = player.m_9236_().f_46443_;
        Set<UUID> visited = new HashSet<>();
        AmmoUpgradeWrapper.runOnBackpack(player, wrapper -> {
            List<AmmoUpgradeWrapper> upgrades =
                    wrapper.getUpgradeHandler().getTypeWrappers(AmmoUpgradeItem.TYPE);
            if (upgrades.isEmpty())
                return false;

            wrapper.getContentsUuid().ifPresent(uuid -> {
                if (!visited.add(uuid))
                    return;
                ITrackedContentsItemHandler inventory =
                        wrapper.getInventoryForUpgradeProcessing();
                for (int slot = 0; slot < inventory.getSlots(); slot++) {
                    slots.add(new Slot(new Source(uuid, slot), inventory, upgrades));
                }
            });
            return false;
        });
    }

    public Source getSource(int index) {
        return slots.get(index).source();
    }

    public int findSlot(java.util.UUID backpackId, int backpackSlot) {
        for (int i = 0; i < slots.size(); i++) {
            Source source = slots.get(i).source();
            if (source.backpackId().equals(backpackId) && source.slot() == backpackSlot) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSlots() {
        return slots.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        Slot s = slots.get(slot);
        ItemStack stack = s.inventory().getStackInSlot(s.source().slot());
        return AmmoUpgradeWrapper.allowedByFilter(s.upgrades(), stack)
                ? stack.m_41777_() : ItemStack.f_41583_;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (getStackInSlot(slot).m_41619_())
            return ItemStack.f_41583_;
        Slot s = slots.get(slot);
        return s.inventory().extractItem(s.source().slot(), amount, this.simulate || simulate);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        if (simulate || getStackInSlot(slot).m_41619_()) {
            return;
        }
        Slot s = slots.get(slot);
        s.inventory().setStackInSlot(s.source().slot(), stack);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return stack;
    }

    @Override
    public int getSlotLimit(int slot) {
        Slot s = slots.get(slot);
        return s.inventory().getSlotLimit(s.source().slot());
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return false;
    }
}
