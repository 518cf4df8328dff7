// Stand-in for Sophisticated Core's IUpgradeWrapper (not the real class).
package net.p3pp3rf1y.sophisticatedcore.upgrades;

import net.minecraft.world.item.ItemStack;

public interface IUpgradeWrapper {
    ItemStack getUpgradeStack();
}
