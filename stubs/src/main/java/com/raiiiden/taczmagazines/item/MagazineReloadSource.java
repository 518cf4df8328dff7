// Stand-in for TACZ Magazines' MagazineReloadSource (not the real class): finds a gun's magazine; reload (server)
// puts the chosen or first usable one in the gun, the old one back to the player.
package com.raiiiden.taczmagazines.item;

import com.raiiiden.taczmagazines.capability.GunMagazineCapability;
import com.raiiiden.taczmagazines.capability.GunMagazineProvider;
import com.raiiiden.taczmagazines.magazine.MagazineFamilySystem;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.api.item.gun.AbstractGunItem;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public final class MagazineReloadSource {
    /** The slot chosen with SelectMagazinePacket, kept on the gun until its next reload. */
    public static final DataComponentType<Integer> SELECTED = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            Identifier.fromNamespaceAndPath("taczmagazines", "selected_magazine"),
            DataComponentType.<Integer>builder().networkSynchronized(ByteBufCodecs.VAR_INT).build());

    public static boolean reload(Player player, ItemStack gun) {
        Integer selected = gun.remove(SELECTED);
        int index = selected == null ? -1 : selected;
        IItemHandler inventory = new InvWrapper(player.getInventory());
        ItemStack magazine = player.isCreative() ? createCreativeReloadMagazine(inventory, gun, index)
                : extract(inventory, gun, index, 0);
        if (magazine.isEmpty()) {
            return false;
        }
        GunMagazineCapability old = gun.set(GunMagazineProvider.GUN_MAGAZINE, new GunMagazineCapability(magazine));
        if (old != null) {
            ((MagazineItem) old.getStoredMagazine().getItem()).setAmmoCount(old.getStoredMagazine(), ((IGun) gun.getItem()).getCurrentAmmoCount(gun));
            player.addItem(old.getStoredMagazine());
        }
        gun.set(AbstractGunItem.AMMO_COUNT, ((MagazineItem) magazine.getItem()).getAmmoCount(magazine));
        return true;
    }

    /** The slot (magazineIndex, or any if negative) of a magazine for the gun with more than minAmmo rounds. */
    private static int find(IItemHandler inventory, ItemStack gun, int magazineIndex, int minAmmo) {
        for (int slot = Math.max(magazineIndex, 0); slot < inventory.getSlots() && (magazineIndex < 0 || slot == magazineIndex); slot++) {
            ItemStack stack = inventory.getStackInSlot(slot);
            if (stack.getItem() instanceof MagazineItem item && item.isAmmoBoxOfGun(gun, stack) && item.getAmmoCount(stack) > minAmmo) {
                return slot;
            }
        }
        return -1;
    }

    public static boolean hasUsableMagazine(IItemHandler inventory, ItemStack gun) {
        return find(inventory, gun, -1, 0) >= 0;
    }

    public static ItemStack extract(IItemHandler inventory, ItemStack gun, int magazineIndex, int minAmmo) {
        int slot = find(inventory, gun, magazineIndex, minAmmo);
        return slot < 0 ? ItemStack.EMPTY : inventory.extractItem(slot, 1, false);
    }

    public static ItemStack createCreativeReloadMagazine(IItemHandler inventory, ItemStack gun, int magazineIndex) {
        return magazineIndex >= 0 && find(inventory, gun, magazineIndex, -1) < 0 ? ItemStack.EMPTY : createFullMagazineForGun(gun);
    }

    public static ItemStack createFullMagazineForGun(ItemStack gun) {
        MagazineItem item = gun.getItem() instanceof IGun iGun ? MagazineFamilySystem.getFamilyForGun(iGun.getGunId(gun)) : null;
        ItemStack magazine = item == null ? ItemStack.EMPTY : new ItemStack(item);
        if (item != null) {
            item.setAmmoCount(magazine, item.capacity);
        }
        return magazine;
    }
}
