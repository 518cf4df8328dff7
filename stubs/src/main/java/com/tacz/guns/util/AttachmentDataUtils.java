// Stand-in for TACZ's AttachmentDataUtils (not the real class): no attachment here changes the magazine size.
package com.tacz.guns.util;

import com.tacz.guns.resource.pojo.data.gun.GunData;

import net.minecraft.world.item.ItemStack;

public final class AttachmentDataUtils {
    public static int getAmmoCountWithAttachment(ItemStack gun, GunData gunData) {
        return gunData.ammoAmount();
    }
}
