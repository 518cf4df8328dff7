// Stand-in for Scorched Guns' ReloadTracker (not the real class): loads a gun's magazine from the ammo a player carries.
package top.ribs.scguns.common;

import java.util.Arrays;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ReloadTracker {
    private final Gun gun;
    private final int capacity;
    /** Rounds in the magazine. */
    public int ammo;

    public ReloadTracker(Gun gun, int capacity) {
        this.gun = gun;
        this.capacity = capacity;
    }

    /** Fills the magazine from all the ammo found. */
    public void increaseMagAmmo(Player player) {
        Item item = gun.getProjectile().getItem();
        ItemStack[] stacks = Gun.findAmmoStack(player, item);
        int amount = Math.min(capacity - ammo, Arrays.stream(stacks).mapToInt(ItemStack::getCount).sum());
        shrinkFromAmmoPool(stacks, player, amount, item);
        ammo += amount;
    }

    /** Loads one round of the gun's projectile item. */
    public void reloadItem(Player player) {
        loadOne(player, Gun.findAmmo(player, gun.getProjectile().getItem()));
    }

    /** Loads one round the gun accepts. */
    public void increaseAmmo(Player player) {
        loadOne(player, Gun.findAmmo(player, gun));
    }

    private void loadOne(Player player, AmmoContext context) {
        if (ammo < capacity && !context.stack().isEmpty()) {
            shrinkFromAmmoPool(context.stack(), player, 1, context.stack().getItem());
            ammo++;
        }
    }

    private void shrinkFromAmmoPool(ItemStack[] ammoStacks, Player player, int amount, Item ammoItem) {
        int remaining = amount;
        for (ItemStack stack : ammoStacks) {
            int taken = Math.min(remaining, stack.getCount());
            stack.shrink(taken);
            remaining -= taken;
        }
    }

    /** Takes from the given stack, and what it lacks from the rest of the pool. */
    private void shrinkFromAmmoPool(ItemStack ammoStack, Player player, int amount, Item ammoItem) {
        int remaining = amount - Math.min(amount, ammoStack.getCount());
        ammoStack.shrink(amount - remaining);
        if (remaining > 0) {
            shrinkFromAmmoPool(Gun.findAmmoStack(player, ammoItem), player, remaining, ammoItem);
            remaining = 0;
        }
    }
}
