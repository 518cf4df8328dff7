// Stand-in for Sophisticated Core's IStorageWrapper (not the real class).
package net.p3pp3rf1y.sophisticatedcore.api;

import java.util.Optional;
import java.util.UUID;

import net.p3pp3rf1y.sophisticatedcore.inventory.ITrackedContentsItemResourceHandler;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeHandler;

public interface IStorageWrapper {
    ITrackedContentsItemResourceHandler getInventoryForUpgradeProcessing();

    UpgradeHandler getUpgradeHandler();

    Optional<UUID> getContentsUuid();

    void onContentsUpdated();
}
