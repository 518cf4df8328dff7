// Stand-in for Sophisticated Core's ITrackedContentsItemResourceHandler (not the real class).
package net.p3pp3rf1y.sophisticatedcore.inventory;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

public interface ITrackedContentsItemResourceHandler extends ResourceHandler<ItemResource> {
    ItemStack getStackInSlot(int slot);
}
