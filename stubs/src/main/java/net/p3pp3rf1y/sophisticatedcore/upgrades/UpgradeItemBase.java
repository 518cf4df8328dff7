// Stand-in for Sophisticated Core's UpgradeItemBase (not the real class): an upgrade item.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.world.item.Item;

public abstract class UpgradeItemBase<T extends IUpgradeWrapper> extends Item implements IUpgradeItem<T> {
    private final IUpgradeCountLimitConfig upgradeTypeLimitConfig;

    protected UpgradeItemBase(IUpgradeCountLimitConfig upgradeTypeLimitConfig, Properties properties) {
        super(properties.stacksTo(1));
        this.upgradeTypeLimitConfig = upgradeTypeLimitConfig;
    }
}
