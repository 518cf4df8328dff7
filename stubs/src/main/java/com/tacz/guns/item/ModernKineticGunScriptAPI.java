// Stand-in for TACZ's ModernKineticGunScriptAPI (not the real class): what a gun's reload script calls.
// TACZ Magazines takes over consumeAmmoFromPlayer for a gun with a magazine family: it reloads a magazine into the gun.
package com.tacz.guns.item;

import com.raiiiden.taczmagazines.item.MagazineReloadSource;
import com.raiiiden.taczmagazines.magazine.MagazineFamilySystem;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.gun.AbstractGunItem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ModernKineticGunScriptAPI {
    private AbstractGunItem abstractGunItem;
    private ItemStack itemStack;
    private LivingEntity shooter;

    public ModernKineticGunScriptAPI(LivingEntity shooter, ItemStack itemStack) {
        this.shooter = shooter;
        this.itemStack = itemStack;
        this.abstractGunItem = (AbstractGunItem) itemStack.getItem();
    }

    public boolean isReloadingNeedConsumeAmmo() {
        return TimelessAPI.getCommonGunIndex(abstractGunItem.getGunId(itemStack)).map(index -> !index.getGunData().getReloadData().isInfinite()).orElse(true);
    }

    public int consumeAmmoFromPlayer(int neededAmount) {
        if (MagazineFamilySystem.getFamilyForGun(abstractGunItem.getGunId(itemStack)) != null) {
            return shooter instanceof Player player && MagazineReloadSource.reload(player, itemStack) ? neededAmount : 0;
        }
        return isReloadingNeedConsumeAmmo() ? AbstractGunItem.findAmmo(shooter, itemStack, neededAmount, true) : neededAmount;
    }

    public boolean hasAmmoToConsume() {
        return !isReloadingNeedConsumeAmmo() || AbstractGunItem.findAmmo(shooter, itemStack, 1, false) > 0;
    }
}
