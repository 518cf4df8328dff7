// Stand-in for Sophisticated Core's UpgradeContainerBase (not the real class): an upgrade's tab in the storage menu.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeWrapper;

public abstract class UpgradeContainerBase<W extends IUpgradeWrapper, C extends UpgradeContainerBase<W, C>> {
    public final List<Slot> slots = new ArrayList<>();
    protected final Player player;
    protected final int upgradeContainerId;
    protected W upgradeWrapper;
    private final UpgradeContainerType<W, C> type;

    protected UpgradeContainerBase(Player player, int upgradeContainerId, W upgradeWrapper, UpgradeContainerType<W, C> type) {
        this.player = player;
        this.upgradeContainerId = upgradeContainerId;
        this.upgradeWrapper = upgradeWrapper;
        this.type = type;
    }

    protected <T> Supplier<T> supplyFromWrapper(Function<W, T> getter) {
        return () -> getter.apply(upgradeWrapper);
    }

    public W getUpgradeWrapper() {
        return upgradeWrapper;
    }
}
