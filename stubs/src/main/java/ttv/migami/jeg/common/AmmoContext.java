// Stand-in for Just Enough Guns' AmmoContext (not the real class): an ammo stack and the inventory it was found in.
package ttv.migami.jeg.common;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public record AmmoContext(ItemStack stack, Inventory inventory) {
}
