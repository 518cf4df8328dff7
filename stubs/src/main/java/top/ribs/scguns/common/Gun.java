// Stand-in for Scorched Guns' Gun (not the real class): a gun's projectile and the search for ammo in a player's inventory.
package top.ribs.scguns.common;

import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Gun {
    private final Projectile projectile;

    public Gun(Item ammo) {
        this.projectile = new Projectile(ammo);
    }

    public Projectile getProjectile() {
        return projectile;
    }

    public boolean acceptsProjectileItem(Item item) {
        return projectile.getItem() == item;
    }

    public static boolean isAmmo(ItemStack stack, Item item) {
        return stack.is(item);
    }

    private static Stream<ItemStack> inventory(Player player, Predicate<ItemStack> ammo) {
        Inventory inventory = player.getInventory();
        return IntStream.range(0, inventory.getContainerSize()).mapToObj(inventory::getItem)
                .filter(stack -> !stack.isEmpty() && ammo.test(stack));
    }

    public static int getReserveAmmoCount(Player player, Item item) {
        return inventory(player, stack -> isAmmo(stack, item)).mapToInt(ItemStack::getCount).sum();
    }

    public static ItemStack[] findAmmoStack(Player player, Item item) {
        return inventory(player, stack -> isAmmo(stack, item)).toArray(ItemStack[]::new);
    }

    public static AmmoContext findAmmo(Player player, Item item) {
        return inventory(player, stack -> isAmmo(stack, item)).findFirst()
                .map(stack -> new AmmoContext(stack, null)).orElse(AmmoContext.NONE);
    }

    public static AmmoContext findAmmo(Player player, Gun gun) {
        return inventory(player, stack -> gun.acceptsProjectileItem(stack.getItem())).findFirst()
                .map(stack -> new AmmoContext(stack, null)).orElse(AmmoContext.NONE);
    }

    public static class Projectile {
        private final Item item;

        Projectile(Item item) {
            this.item = item;
        }

        public Item getItem() {
            return item;
        }
    }
}
