// Stand-in for Scorched Guns' AmmoContext (not the real class): the ammo found and the container it came from.
package top.ribs.scguns.common;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public record AmmoContext(ItemStack stack, Container container) {
    public static final AmmoContext NONE = new AmmoContext(ItemStack.EMPTY, null);
}
