// Stand-in for Iron's Artifice's GunplayManager (not the real class): counts and takes the AMMO-tagged
// bullets in a player's inventory.
package io.redspace.irons_artifice.item;

import io.redspace.irons_artifice.utils.IronsArtificeTags;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class GunplayManager {
    public static int countBullets(Player player) {
        int count = 0;
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(IronsArtificeTags.AMMO)) {
                count += stack.getCount();
            }
        }
        return count;
    }

    public static void consumeBullets(Player player, int amount) {
        int remaining = amount;
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize() && remaining > 0; i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(IronsArtificeTags.AMMO)) {
                int taken = Math.min(remaining, stack.getCount());
                stack.shrink(taken);
                remaining -= taken;
            }
        }
    }
}
