// Stand-in for Sophisticated Core's IUpgradeItem (not the real class).
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import java.util.List;

public interface IUpgradeItem<T extends IUpgradeWrapper> {
    UpgradeType<T> getType();

    List<UpgradeConflictDefinition> getUpgradeConflicts();

    record UpgradeConflictDefinition(List<Class<?>> conflictingUpgrades) {
    }
}
