// Stand-in for Sophisticated Backpacks' IBackpackWrapper (not the real class).
package net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper;

import net.minecraft.world.item.ItemStack;
import net.p3pp3rf1y.sophisticatedcore.api.IStorageWrapper;

public interface IBackpackWrapper extends IStorageWrapper {
    ItemStack getBackpack();
}
