// Stand-in for Point Blank's GunItem (not the real class): a gun holding ammo per fire mode, reloaded from
// the compatible bullets in a player's inventory.
package com.vicmatskiv.pointblank.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class GunItem extends Item {
    private static final DataComponentType<Map<String, Integer>> AMMO = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            Identifier.fromNamespaceAndPath("pointblank", "ammo"), DataComponentType.<Map<String, Integer>>builder()
                    .networkSynchronized(ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.VAR_INT)).build());

    public boolean enabled = true;

    public GunItem(Properties properties) {
        super(properties);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static int getAmmo(ItemStack gunStack, FireModeInstance fireModeInstance) {
        Map<String, Integer> ammo = gunStack.get(AMMO);
        return ammo == null ? 0 : ammo.getOrDefault(fireModeInstance.name(), 0);
    }

    public static void setAmmo(ItemStack gunStack, FireModeInstance fireModeInstance, int ammo) {
        Map<String, Integer> byMode = gunStack.has(AMMO) ? new HashMap<>(gunStack.get(AMMO)) : new HashMap<>();
        byMode.put(fireModeInstance.name(), ammo);
        gunStack.set(AMMO, byMode);
    }

    public int getMaxAmmoCapacity(ItemStack gunStack, FireModeInstance fireModeInstance) {
        return fireModeInstance.maxAmmoCapacity();
    }

    private static boolean isCompatibleBullet(Item ammoItem, ItemStack gunStack, FireModeInstance fireModeInstance) {
        return ammoItem == fireModeInstance.ammo();
    }

    /** How many bullets a reload can put in the gun now. */
    public int canReloadGun(ItemStack gunStack, Player player, FireModeInstance fireModeInstance) {
        return bullets(gunStack, player, fireModeInstance, false);
    }

    /** Reloads the gun and returns its new ammo. */
    public int reloadGun(ItemStack gunStack, Player player, FireModeInstance fireModeInstance) {
        int ammo = getAmmo(gunStack, fireModeInstance) + bullets(gunStack, player, fireModeInstance, true);
        setAmmo(gunStack, fireModeInstance, ammo);
        return ammo;
    }

    private int bullets(ItemStack gunStack, Player player, FireModeInstance fireModeInstance, boolean take) {
        int needed = getMaxAmmoCapacity(gunStack, fireModeInstance) - getAmmo(gunStack, fireModeInstance);
        int found = 0;
        Inventory inventory = player.getInventory();
        for (int i = 0; i < inventory.getContainerSize() && found < needed; i++) {
            ItemStack stack = inventory.getItem(i);
            if (!stack.isEmpty() && isCompatibleBullet(stack.getItem(), gunStack, fireModeInstance)) {
                int taken = Math.min(needed - found, stack.getCount());
                if (take) {
                    stack.shrink(taken);
                }
                found += taken;
            }
        }
        return found;
    }
}
