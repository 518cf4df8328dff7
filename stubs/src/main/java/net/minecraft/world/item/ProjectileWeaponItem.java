// Stand-in for Minecraft's ProjectileWeaponItem (not the real class): a weapon that draws its ammunition.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public abstract class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> ARROW_ONLY = stack -> stack.is(Items.ARROW);

    protected ProjectileWeaponItem(Properties properties) {
        super(properties.stacksTo(1));
    }

    public Predicate<ItemStack> getAllSupportedProjectiles() {
        return ARROW_ONLY;
    }

    protected static List<ItemStack> draw(ItemStack weapon, ItemStack ammo, LivingEntity shooter) {
        return ammo.isEmpty() ? List.of() : List.of(useAmmo(weapon, ammo, shooter, false));
    }

    /** Takes one projectile from the ammunition stack; creative players keep theirs. */
    protected static ItemStack useAmmo(ItemStack weapon, ItemStack ammo, LivingEntity shooter, boolean intangible) {
        if (intangible || shooter instanceof Player player && player.isCreative()) {
            return ammo.copyWithCount(1);
        }
        return ammo.split(1);
    }
}
