// Stand-in for TACZ's ModernKineticGunScriptAPI (not the real class): what a gun's reload script calls.
package com.tacz.guns.item;

import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.gun.AbstractGunItem;

import net.minecraft.world.entity.LivingEntity;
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
        return isReloadingNeedConsumeAmmo() ? AbstractGunItem.findAmmo(shooter, itemStack, neededAmount, true) : neededAmount;
    }

    public boolean hasAmmoToConsume() {
        return !isReloadingNeedConsumeAmmo() || AbstractGunItem.findAmmo(shooter, itemStack, 1, false) > 0;
    }
}
