/*
 * Container for the ammo upgrade that wraps its wrapper's filter logic in a FilterLogicContainer.
 * It adds the filter slots to this container's slot list and hands incoming packet data to that
 * filter container.
 */
package com.qualanex.militarybackpack.common.upgrade;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerBase;
import net.p3pp3rf1y.sophisticatedcore.common.gui.UpgradeContainerType;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogic;
import net.p3pp3rf1y.sophisticatedcore.upgrades.FilterLogicContainer;

import org.jetbrains.annotations.NotNull;

public class AmmoUpgradeContainer extends UpgradeContainerBase<@NotNull AmmoUpgradeWrapper, @NotNull AmmoUpgradeContainer> {
    /**
     * Factory that the upgrade framework calls to build this container from a player, container
     * id, wrapper and type.
     */
    public static final UpgradeContainerType<@NotNull AmmoUpgradeWrapper, @NotNull AmmoUpgradeContainer>
            CONTAINER_TYPE = new UpgradeContainerType<>((player, containerId, wrapper, type) ->
            new AmmoUpgradeContainer(player, containerId, wrapper, type));

    private final FilterLogicContainer<@NotNull FilterLogic> filterLogicContainer;

    public AmmoUpgradeContainer(Player player,
                                int containerId,
                                AmmoUpgradeWrapper upgradeWrapper,
                                UpgradeContainerType<@NotNull AmmoUpgradeWrapper, @NotNull AmmoUpgradeContainer> type) {
        super(player, containerId, upgradeWrapper, type);
        // The filter logic comes from the wrapper through supplyFromWrapper, and this.slots::add
        // puts each filter slot into this container. This must follow super, because slots is an
        // inherited field that is set up there.
        this.filterLogicContainer = new FilterLogicContainer<>(supplyFromWrapper(AmmoUpgradeWrapper::getFilterLogic), this, this.slots::add);
    }

    public FilterLogicContainer<@NotNull FilterLogic> getFilterLogicContainer() {
        return filterLogicContainer;
    }

    /**
     * The whole tag goes to the filter container, so filter settings are the only packet state
     * this container acts on.
     */
    public void handlePacket(@NotNull CompoundTag data) {
        filterLogicContainer.handlePacket(data);
    }
}
