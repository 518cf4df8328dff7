// Stand-in for TACZ Magazines' MagazineItem (not the real class): rounds kept in a data component; a right click
// starts loading (rounds on the cursor) or unloading it.
package com.raiiiden.taczmagazines.item;

import com.raiiiden.taczmagazines.client.MagazineLoadingHandler;
import com.raiiiden.taczmagazines.magazine.MagazineFamilySystem;
import com.tacz.guns.api.item.IGun;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class MagazineItem extends Item {
    private static final DataComponentType<Integer> AMMO = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            Identifier.fromNamespaceAndPath("taczmagazines", "ammo"),
            DataComponentType.<Integer>builder().networkSynchronized(ByteBufCodecs.VAR_INT).build());

    public final Item round;
    public final int capacity;

    public MagazineItem(Properties properties, Item round, int capacity) {
        super(properties.stacksTo(1));
        this.round = round;
        this.capacity = capacity;
    }

    public boolean isAmmoBoxOfGun(ItemStack gun, ItemStack magazine) {
        return gun.getItem() instanceof IGun iGun && MagazineFamilySystem.getFamilyForGun(iGun.getGunId(gun)) == this;
    }

    public int getAmmoCount(ItemStack magazine) {
        return magazine.has(AMMO) ? magazine.get(AMMO) : 0;
    }

    public void setAmmoCount(ItemStack magazine, int count) {
        magazine.set(AMMO, count);
    }

    public static int findPlayerInventoryIndex(Slot invSlot, ItemStack targetStack, Player player) {
        return player.getInventory().getNonEquipmentItems().indexOf(targetStack);
    }

    public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot, ClickAction action,
                                            Player player, SlotAccess access) {
        int index = findPlayerInventoryIndex(slot, self, player);
        if (action != ClickAction.SECONDARY || !player.level().isClientSide() || index < 0) {
            return false;
        }
        if (other.isEmpty()) {
            MagazineLoadingHandler.startUnloading(index);
        } else {
            MagazineLoadingHandler.startLoading(index);
        }
        return true;
    }
}
