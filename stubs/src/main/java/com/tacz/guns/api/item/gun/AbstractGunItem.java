// Stand-in for TACZ's AbstractGunItem (not the real class): a gun whose id, loaded rounds and dummy ammo are data
// components of its stack. findAmmo: its dummy ammo, else rounds and boxes in the shooter's inventory.
// TACZ Magazines takes over canReload for a gun with a magazine family: a usable magazine in the shooter's inventory.
package com.tacz.guns.api.item.gun;

import com.raiiiden.taczmagazines.item.MagazineReloadSource;
import com.raiiiden.taczmagazines.magazine.MagazineFamilySystem;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.IAmmo;
import com.tacz.guns.api.item.IAmmoBox;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.util.AttachmentDataUtils;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public abstract class AbstractGunItem extends Item implements IGun {
    public static final DataComponentType<Identifier> GUN_ID = register("gun_id", Identifier.STREAM_CODEC);
    public static final DataComponentType<Integer> AMMO_COUNT = register("gun_current_ammo_count", ByteBufCodecs.VAR_INT);
    public static final DataComponentType<Integer> DUMMY_AMMO = register("dummy_ammo", ByteBufCodecs.VAR_INT);

    protected AbstractGunItem(Properties properties) {
        super(properties);
    }

    /** Registers a TACZ data component with its network codec. */
    public static <T> DataComponentType<T> register(String name, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.fromNamespaceAndPath("tacz", name),
                DataComponentType.<T>builder().networkSynchronized(codec).build());
    }

    @Override
    public Identifier getGunId(ItemStack gun) {
        return gun.get(GUN_ID);
    }

    @Override
    public int getCurrentAmmoCount(ItemStack gun) {
        return gun.has(AMMO_COUNT) ? gun.get(AMMO_COUNT) : 0;
    }

    @Override
    public boolean useInventoryAmmo(ItemStack gun) {
        return TimelessAPI.getCommonGunIndex(getGunId(gun)).map(index -> index.getGunData().useInventoryAmmo()).orElse(false);
    }

    @Override
    public boolean useDummyAmmo(ItemStack gun) {
        return gun.has(DUMMY_AMMO);
    }

    public boolean canReload(LivingEntity shooter, ItemStack gunItem) {
        if (MagazineFamilySystem.getFamilyForGun(getGunId(gunItem)) != null) {
            return shooter instanceof Player player && MagazineReloadSource.hasUsableMagazine(new InvWrapper(player.getInventory()), gunItem);
        }
        CommonGunIndex gunIndex = TimelessAPI.getCommonGunIndex(getGunId(gunItem)).orElse(null);
        if (gunIndex == null || useInventoryAmmo(gunItem)
                || getCurrentAmmoCount(gunItem) >= AttachmentDataUtils.getAmmoCountWithAttachment(gunItem, gunIndex.getGunData())) return false;
        return gunIndex.getGunData().getReloadData().isInfinite() || findAmmo(shooter, gunItem, 1, false) > 0;
    }

    @Override
    public boolean hasInventoryAmmo(LivingEntity shooter, ItemStack gunItem, boolean needCheckAmmo) {
        return !needCheckAmmo || findAmmo(shooter, gunItem, 1, false) > 0;
    }

    public static int findAmmo(LivingEntity shooter, ItemStack gun, int limit, boolean take) {
        Integer dummy = gun.get(DUMMY_AMMO);
        if (dummy != null) {
            if (take) gun.set(DUMMY_AMMO, dummy - Math.min(limit, dummy));
            return Math.min(limit, dummy);
        }
        int found = 0;
        for (int slot = 0; shooter instanceof Player player && slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.getItem() instanceof IAmmo ammo && ammo.isAmmoOfGun(gun, stack)) {
                found += take ? stack.split(limit - found).getCount() : Math.min(limit - found, stack.getCount());
            } else if (stack.getItem() instanceof IAmmoBox box && box.isAmmoBoxOfGun(gun, stack)) {
                int n = Math.min(limit - found, box.getAmmoCount(stack));
                if (take) box.setAmmoCount(stack, box.getAmmoCount(stack) - n);
                found += n;
            }
        }
        return found;
    }
}
