/*
 * Exposes the bullet transfer packet's handleLoad and handleUnload methods as static calls, so a
 * server player's gun and magazine can be loaded or unloaded from other code.
 */
package com.qualanex.militarybackpack.mixin.compat.taczmagazines;

import com.raiiiden.taczmagazines.item.MagazineItem;
import com.raiiiden.taczmagazines.network.BulletTransferPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = BulletTransferPacket.class, remap = false)
public interface BulletTransferPacketAccessor {
    @Invoker("handleLoad")
    static void militarybackpack$load(ServerPlayer player, AbstractContainerMenu menu, ItemStack gun, MagazineItem magazine) {
        // Mixin replaces this body with a call to the target method, so the throw is reached only
        // if the accessor was not applied.
        throw new UnsupportedOperationException("Implemented by Mixin");
    }

    @Invoker("handleUnload")
    static void militarybackpack$unload(ServerPlayer player, AbstractContainerMenu menu, ItemStack gun, MagazineItem magazine) {
        throw new UnsupportedOperationException("Implemented by Mixin");
    }
}
