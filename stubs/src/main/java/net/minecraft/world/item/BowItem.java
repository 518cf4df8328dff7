// Stand-in for Minecraft's BowItem (not the real class): releasing the bow shoots the player's projectile.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) {
        super(properties);
    }

    /** Returns whether an arrow was shot. */
    public boolean releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        // timeLeft is ignored here; Minecraft's bow returns false for a too-short draw.
        if (!(entity instanceof Player player)) {
            return false;
        }
        List<ItemStack> projectiles = draw(stack, player.getProjectile(stack), player);
        return !projectiles.isEmpty();
    }
}
