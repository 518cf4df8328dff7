/*
 * Bridges TACZ ammo into the backpack's ammo handling. It checks whether a loose ammo item or an
 * ammo box fits a gun, and draws rounds from a loose stack's item count or from a box's stored
 * count.
 */
package com.qualanex.militarybackpack.compat;

import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IAmmoBox;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLEnvironment;

public class TACZCompat {
    public static boolean isCompatible(ItemStack gun, ItemStack ammo) {
        if (ammo.getItem() instanceof IAmmo iAmmo)
            return iAmmo.isAmmoOfGun(gun, ammo);
        if (ammo.getItem() instanceof IAmmoBox iAmmoBox)
            return iAmmoBox.isAmmoBoxOfGun(gun, ammo);
        return false;
    }
    /**
     * Returns the rounds that can be taken, or were taken when not simulating, capped by what is
     * held; asking for 30 from a stack of 12 gives 12 and empties the stack.
     */
    public static int consumeAmmo(ItemStack ammo, int amount, boolean isSimulation) {
        try {
            if (ammo.getItem() instanceof IAmmo) {
                if (isSimulation) {
                    return Math.min(amount, ammo.getCount());
                } else {
                    int i = Math.min(amount, ammo.getCount());
                    ammo.shrink(i);
                    return i;
                }
            } else if (!(ammo.getItem() instanceof IAmmoBox iAmmoBox)) {
                return 0;
            } else {
                int amountLeft = iAmmoBox.getAmmoCount(ammo);
                if (isSimulation)
                    return Math.min(amount, amountLeft);
                else {
                    int i = Math.min(amount, amountLeft);
                    // The box keeps its item count and only its stored ammo drops, so 50 stored
                    // minus 30 leaves 20.
                    iAmmoBox.setAmmoCount(ammo, amountLeft - i);
                    return i;
                }
            }
        }finally {
            // Runs after every return, simulated or not, so the physical client asks for a
            // backpack sync on each call.
            if (FMLEnvironment.dist.isClient()) {
                AmmoUpgradeWrapper.requestBackpackSync();
            }
        }
    }
}
