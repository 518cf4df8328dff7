/*
 * Extends the magazine loading handler so a load or unload session can target a slot in the open
 * container menu, encoded as an index at or above MagazineMenuSlots.OFFSET. Starting a session
 * records the player's current menu in a shared static field, and cancel clears it. The validity
 * check ends such sessions once the menu or screen changes, and it points the slot bound and item
 * lookup at the menu. Transfers for these slots go out as a menu transfer packet carrying the menu
 * id and the relative index.
 */
package com.qualanex.militarybackpack.mixin.compat.taczmagazines;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.raiiiden.taczmagazines.client.MagazineLoadingHandler;
import com.raiiiden.taczmagazines.network.BulletTransferPacket;
import com.qualanex.militarybackpack.compat.taczmagazines.MagazineMenuSlots;
import com.qualanex.militarybackpack.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = MagazineLoadingHandler.class, remap = false)
public class MagazineLoadingHandlerMixin {
    // Slots from 36 on address the open container menu instead of the player inventory.
    @Unique private static AbstractContainerMenu militarybackpack$menu;

    @WrapMethod(method = {"startLoading", "startUnloading"})
    private static void militarybackpack$start(int slot, Operation<Void> original) {
        var player = Minecraft.getInstance().player;
        // A menu is recorded only for slots at or above the offset with a player present;
        // otherwise the field is null, so plain inventory sessions keep the original behaviour.
        militarybackpack$menu = slot >= MagazineMenuSlots.OFFSET && player != null ? player.containerMenu : null;
        original.call(slot);
    }

    @WrapMethod(method = "cancel")
    private static void militarybackpack$cancel(Operation<Void> original) {
        try {
            original.call();
        } finally {
            militarybackpack$menu = null;
        }
    }

    @WrapMethod(method = "isSessionStillValid")
    private static boolean militarybackpack$valid(LocalPlayer player, Operation<Boolean> original) {
        // A menu session stays valid only while a menu is recorded, the player's open menu is that
        // same instance, and the current screen is a container screen showing it.
        if (containerSlot >= MagazineMenuSlots.OFFSET && (militarybackpack$menu == null || player.containerMenu != militarybackpack$menu
                || !(Minecraft.getInstance().screen instanceof AbstractContainerScreen<?> s)
                || s.getMenu() != militarybackpack$menu)) {
            return false;
        }
        return original.call(player);
    }

    @WrapOperation(method = "isSessionStillValid", at = @At(value = "INVOKE", target = "Lnet/minecraft/core/NonNullList;size()I", remap = true))
    private static int militarybackpack$slotRange(NonNullList<?> list, Operation<Integer> original) {
        // With a menu recorded, the size the original reads becomes OFFSET plus the menu's slot
        // count, so a 54-slot menu covers indices up to OFFSET + 53.
        return militarybackpack$menu == null ? original.call(list)
                : MagazineMenuSlots.OFFSET + militarybackpack$menu.slots.size();
    }

    @WrapOperation(method = "isSessionStillValid", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/player/Inventory;getItem(I)Lnet/minecraft/world/item/ItemStack;", remap = true))
    private static ItemStack militarybackpack$getMagazine(Inventory inventory, int index, Operation<ItemStack> original) {
        // Indices below the offset still read the player inventory; higher ones are shifted back
        // by the offset into a menu storage slot.
        if (index < MagazineMenuSlots.OFFSET) return original.call(inventory, index);
        Slot slot = MagazineMenuSlots.getStorageSlot(inventory.player, militarybackpack$menu, index - MagazineMenuSlots.OFFSET);
        // When no storage slot is found, the session sees an empty stack.
        return slot == null ? ItemStack.EMPTY : slot.getItem();
    }

    @WrapOperation(method = "onClientTick", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/client/network/ClientPacketDistributor;sendToServer(Lnet/minecraft/network/protocol/common/custom/CustomPacketPayload;)V"))
    private static void militarybackpack$send(CustomPacketPayload packet, Operation<Void> original) {
        // Only bullet transfer packets for menu slots are replaced; any other packet is sent
        // unchanged.
        if (packet instanceof BulletTransferPacket && containerSlot >= MagazineMenuSlots.OFFSET) militarybackpack$sendMenuTransfer();
        else original.call(packet);
    }

    @WrapMethod(method = "creativeTransferInventoryRound")
    private static void militarybackpack$creativeTransfer(LocalPlayer player, Operation<Void> original) {
        // Creative rounds for menu slots skip the original and go through the same server packet.
        if (containerSlot >= MagazineMenuSlots.OFFSET) militarybackpack$sendMenuTransfer();
        else original.call(player);
    }

    @Unique
    private static void militarybackpack$sendMenuTransfer() {
        // With no recorded menu, nothing is sent.
        if (militarybackpack$menu != null) ModNetwork.sendToServer(
                new ModNetwork.MenuMagazineTransferPacket(militarybackpack$menu.containerId,
                containerSlot - MagazineMenuSlots.OFFSET, unloading));
    }

    /**
     * These shadowed fields read the handler's own session slot and direction.
     */
    @Shadow private static int containerSlot;
    @Shadow private static boolean unloading;
}
