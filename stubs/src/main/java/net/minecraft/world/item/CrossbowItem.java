// Stand-in for Minecraft's CrossbowItem (not the real class): loading draws the shooter's projectile.
package net.minecraft.world.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) {
        super(properties);
    }

    /** Returns whether a projectile was loaded. */
    public static boolean tryLoadProjectiles(LivingEntity shooter, ItemStack crossbow) {
        ItemStack projectile = shooter instanceof Player player ? player.getProjectile(crossbow) : ItemStack.EMPTY;
        return !draw(crossbow, projectile, shooter).isEmpty();
    }
}
