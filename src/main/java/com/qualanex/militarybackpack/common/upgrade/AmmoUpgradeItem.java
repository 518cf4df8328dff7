/*
 * Item class for the ammo upgrade. It pairs one shared TYPE, whose constructor reference creates
 * AmmoUpgradeWrapper instances, with a count-limit config and a supplier of the filter slot count.
 */
package com.qualanex.militarybackpack.common.upgrade;

import java.util.List;
import java.util.function.IntSupplier;

import net.minecraft.world.item.Item;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeCountLimitConfig;
import net.p3pp3rf1y.sophisticatedcore.upgrades.IUpgradeItem;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeItemBase;
import net.p3pp3rf1y.sophisticatedcore.upgrades.UpgradeType;

public class AmmoUpgradeItem extends UpgradeItemBase<AmmoUpgradeWrapper> {
    public static final UpgradeType<AmmoUpgradeWrapper> TYPE = new UpgradeType<>(AmmoUpgradeWrapper::new);
    /**
     * Kept as a supplier so each read gives the value current at call time, such as a config value
     * loaded after registration.
     */
    private final IntSupplier filterSlotCount;

    public AmmoUpgradeItem(IUpgradeCountLimitConfig upgradeTypeLimitConfig,
                           Item.Properties properties,
                           IntSupplier filterSlotCount) {
        super(upgradeTypeLimitConfig, properties);
        this.filterSlotCount = filterSlotCount;
    }

    @Override
    public UpgradeType<AmmoUpgradeWrapper> getType() {
        return TYPE;
    }

    @Override
    public List<IUpgradeItem.UpgradeConflictDefinition> getUpgradeConflicts() {
        // An empty list declares no other upgrade as conflicting with this one.
        return List.of();
    }

    public int getFilterSlotCount() {
        return this.filterSlotCount.getAsInt();
    }
}
