// Stand-in for Sophisticated Core's IUpgradeCountLimitConfig (not the real class).
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.resources.Identifier;

public interface IUpgradeCountLimitConfig {
    int getMaxUpgradesPerStorage(String storageType, Identifier upgradeId);

    int getMaxUpgradesInGroupPerStorage(String storageType, UpgradeGroup group);
}
