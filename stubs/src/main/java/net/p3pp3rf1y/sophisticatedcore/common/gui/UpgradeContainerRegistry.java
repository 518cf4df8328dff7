// Stand-in for Sophisticated Core's UpgradeContainerRegistry (not the real class): the tab container type of each upgrade item.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public final class UpgradeContainerRegistry {
    private static final Map<Identifier, UpgradeContainerType<?, ?>> TYPES = new LinkedHashMap<>();

    public static void register(Identifier upgradeItemId, UpgradeContainerType<?, ?> type) {
        TYPES.put(upgradeItemId, type);
    }

    public static Optional<UpgradeContainerType<?, ?>> get(Identifier upgradeItemId) {
        return Optional.ofNullable(TYPES.get(upgradeItemId));
    }
}
