// Stand-in for Just Enough Guns' ReloadTracker (not the real class): a player's reload of a gun, taking the
// rounds from the ammo the gun finds.
package ttv.migami.jeg.common;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ReloadTracker {
    private final Gun gun;

    public ReloadTracker(Gun gun) {
        this.gun = gun;
    }

    public void increaseMagAmmo(Player player) {
        ItemStack[] ammoStacks = Gun.findAmmoStack(player, gun.ammo);
        gun.loaded += shrinkFromAmmoPool(ammoStacks, player, gun.getMagSize() - gun.loaded);
    }

    public void increaseAmmo(Player player) {
        ItemStack ammo = Gun.findAmmo(player, gun.ammo).stack();
        if (!ammo.isEmpty() && gun.loaded < gun.getMagSize()) {
            ammo.shrink(1);
            gun.loaded++;
        }
    }

    // One ammo item (a magazine) fills the gun
    public void reloadItem(Player player) {
        ItemStack ammo = Gun.findAmmo(player, gun.ammo).stack();
        if (!ammo.isEmpty()) {
            ammo.shrink(1);
            gun.loaded = gun.getMagSize();
        }
    }

    public static void inventoryFeed(Player player, Gun gun) {
        ItemStack ammo = Gun.findAmmo(player, gun.ammo).stack();
        int count = Math.min(ammo.getCount(), gun.getMagSize() - gun.loaded);
        ammo.shrink(count);
        gun.loaded += count;
    }

    public static int shrinkFromAmmoPool(ItemStack[] ammoStacks, Player player, int amount) {
        int taken = 0;
        for (ItemStack stack : ammoStacks) {
            int count = Math.min(stack.getCount(), amount - taken);
            stack.shrink(count);
            taken += count;
        }
        return taken;
    }
}
