package com.qualanex.militarybackpack.mixin.compat.taczmagazines;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.raiiiden.taczmagazines.item.MagazineReloadSource;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.taczmagazines.BackpackMagazineInventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.items.wrapper.CombinedInvWrapper;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = MagazineReloadSource.class, remap = false)
public class MagazineReloadSourceMixin {
    @WrapMethod(method = "hasUsableMagazine(Lnet/minecraftforge/items/IItemHandler;" +
            "Lnet/minecraft/world/item/ItemStack;)Z")
    private static boolean militarybackpack$hasMagazine(IItemHandler inventory, ItemStack gun,
                                                        Operation<Boolean> original) {
        if (original.call(inventory, gun)) return true;
        if (inventory instanceof BackpackMagazineInventory) return false;
        Player player = AmmoUpgradeWrapper.playerThreadLocal.get();
        return player != null && original.call(new BackpackMagazineInventory(player), gun);
    }

    @WrapMethod(method = "extract(Lnet/minecraftforge/items/IItemHandler;" +
            "Lnet/minecraft/world/item/ItemStack;II)Lnet/minecraft/world/item/ItemStack;")
    private static ItemStack militarybackpack$extract(IItemHandler inventory, ItemStack gun,
                                                      int magazineIndex, int reserve,
                                                      Operation<ItemStack> original) {
        if (inventory instanceof BackpackMagazineInventory) {
            return original.call(inventory, gun, magazineIndex, reserve);
        }
        Player player = AmmoUpgradeWrapper.playerThreadLocal.get();
        if (player == null || player.m_9236_().f_46443_) {
            return original.call(inventory, gun, magazineIndex, reserve);
        }
        var backpacks = new BackpackMagazineInventory(player);
        // A magazine selected from a backpack is remembered on the gun until it is used once.
        if (gun.m_41782_() && gun.m_41783_().m_128403_("militarybackpack:magazine_backpack")) {
            int index = backpacks.findSlot(gun.m_41783_().m_128342_("militarybackpack:magazine_backpack"),
                    magazineIndex);
            gun.m_41783_().m_128473_("militarybackpack:magazine_backpack");
            if (index < 0) return ItemStack.f_41583_;
            return original.call(backpacks, gun, index, reserve);
        }
        if (magazineIndex >= 0) return original.call(inventory, gun, magazineIndex, reserve);
        if (inventory instanceof IItemHandlerModifiable base) {
            return original.call(new CombinedInvWrapper(base, backpacks), gun, -1, reserve);
        }
        var result = original.call(inventory, gun, -1, reserve);
        return result.m_41619_() ? original.call(backpacks, gun, -1, reserve) : result;
    }

    @WrapMethod(method = "createCreativeReloadMagazine(Lnet/minecraftforge/items/IItemHandler;" +
            "Lnet/minecraft/world/item/ItemStack;I)Lnet/minecraft/world/item/ItemStack;")
    private static ItemStack militarybackpack$creativeMagazine(IItemHandler inventory, ItemStack gun,
                                                               int magazineIndex, Operation<ItemStack> original) {
        if (inventory instanceof BackpackMagazineInventory) {
            return original.call(inventory, gun, magazineIndex);
        }
        Player player = AmmoUpgradeWrapper.playerThreadLocal.get();
        if (player == null || player.m_9236_().f_46443_) {
            return original.call(inventory, gun, magazineIndex);
        }
        if (!gun.m_41782_() || !gun.m_41783_().m_128403_("militarybackpack:magazine_backpack")) {
            return original.call(inventory, gun, magazineIndex);
        }
        var backpacks = new BackpackMagazineInventory(player);
        int index = backpacks.findSlot(gun.m_41783_().m_128342_("militarybackpack:magazine_backpack"),
                magazineIndex);
        gun.m_41783_().m_128473_("militarybackpack:magazine_backpack");
        if (index < 0) return ItemStack.f_41583_;
        return original.call(backpacks, gun, index);
    }
}
