package com.qualanex.militarybackpack.mixin.compat.taczmagazines;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.raiiiden.taczmagazines.capability.GunMagazineProvider;
import com.raiiiden.taczmagazines.client.ClientReloadKeyHandler;
import com.raiiiden.taczmagazines.item.MagazineItem;
import com.raiiiden.taczmagazines.item.MagazineReloadSource;
import com.raiiiden.taczmagazines.magazine.SplitReloadGuns;
import com.raiiiden.taczmagazines.network.SelectMagazinePacket;
import com.tacz.guns.api.item.IGun;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.taczmagazines.BackpackMagazineInventory;
import com.qualanex.militarybackpack.compat.taczmagazines.BackpackMagazineSelection;
import com.qualanex.militarybackpack.compat.taczmagazines.TACZMagazineSelector;

import net.minecraft.client.Minecraft;
import java.util.Optional;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.items.wrapper.CombinedInvWrapper;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Wraps the TACZ Magazines reload key handler so that magazine lookups and previews also cover
 * backpack contents, not only the player inventory.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
@Mixin(value = ClientReloadKeyHandler.class, remap = false)
public class ClientReloadKeyHandlerMixin {
    @WrapMethod(method = "onReloadKeyPressed()Z")
    private static boolean militarybackpack$requestSync(Operation<Boolean> original) {
        LocalPlayer player = Minecraft.getInstance().player;
        // The player is null when no world is loaded. The sync is requested before the original
        // handler runs.
        if (player != null) AmmoUpgradeWrapper.requestBackpackSync(player);
        return original.call();
    }

    @WrapOperation(
            method = "onReloadKeyReleased()V",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Inventory;getItem(I)Lnet/minecraft/world/item/ItemStack;",
                    remap = true
            )
    )
    private static ItemStack militarybackpack$selectedPreview(Inventory inventory, int slot, Operation<ItemStack> original) {
        var entry = TACZMagazineSelector.get(slot);
        // The preview is copied so the reload handler cannot alter the stack held by the selector
        // entry.
        return entry == null ? original.call(inventory, slot) : entry.preview().copy();
    }

    @WrapOperation(
            method = "onReloadKeyReleased()V",
            at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/client/network/ClientPacketDistributor;sendToServer(Lnet/minecraft/network/protocol/common/custom/CustomPacketPayload;)V")
    )
    private static void militarybackpack$sendSelection(CustomPacketPayload message, Operation<Void> original) {
        // Only selection packets carrying the backpack mixin are rewritten. Any other payload, a
        // negative slot or a slot with no selector entry is sent unchanged.
        if (message instanceof SelectMagazinePacket && message instanceof BackpackMagazineSelection selection) {
            int selectedSlot = selection.militarybackpack$getSlot();
            if (selectedSlot >= 0) {
                var entry = TACZMagazineSelector.get(selectedSlot);
                if (entry != null) {
                    // The selector index is replaced by the entry's real source slot, and its
                    // backpack id is attached so the server reads from that backpack.
                    var packet = new SelectMagazinePacket(entry.source().slot());
                    ((BackpackMagazineSelection) packet).militarybackpack$setBackpackId(entry.source().backpackId());
                    message = packet;
                }
            }
        }
        original.call(message);
    }

    @Inject(
            method = "firstCompatibleMagazine(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/player/Inventory;)Lnet/minecraft/world/item/ItemStack;",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void militarybackpack$automaticMagazine(ItemStack gun, Inventory inventory, CallbackInfoReturnable<ItemStack> cir) {
        // A sync is requested before reading backpack contents, so the copy is taken from the
        // client's current backpack state.
        AmmoUpgradeWrapper.requestBackpackSync(inventory.player);
        IItemHandler playerInventory = new InvWrapper(inventory);
        ItemStackHandler playerPreview = militarybackpack$copyInventory(playerInventory);
        ItemStackHandler backpackPreview = militarybackpack$copyInventory(new BackpackMagazineInventory(inventory.player));
        CombinedInvWrapper previewInventory = new CombinedInvWrapper(playerPreview, backpackPreview);
        int minAmmo = militarybackpack$getPreviewMinAmmo(gun);
        // Extraction runs against copies of both inventories and of the gun, so picking the first
        // compatible magazine never moves real items.
        cir.setReturnValue(MagazineReloadSource.extract(previewInventory, gun.copy(), -1, minAmmo));
    }

    @Unique
    private static ItemStackHandler militarybackpack$copyInventory(IItemHandler inventory) {
        ItemStackHandler copy = new ItemStackHandler(inventory.getSlots());
        for (int slot = 0; slot < inventory.getSlots(); slot++) {
            copy.setStackInSlot(slot, inventory.getStackInSlot(slot).copy());
        }
        return copy;
    }

    @Unique
    private static int militarybackpack$getPreviewMinAmmo(ItemStack gun) {
        // Guns managed by split reload get no minimum, so any compatible magazine qualifies.
        if (SplitReloadGuns.managed(gun)) {
            return 0;
        }
        if (gun.getItem() instanceof IGun gunItem) {
            return Optional.ofNullable(gun.get(GunMagazineProvider.GUN_MAGAZINE))
                    .map(capability -> {
                        if (!capability.hasMagazine()) {
                            return 0;
                        }
                        // A copy of the stored magazine is used so the gun's own magazine is not
                        // changed. The gun's current ammo count is written in and read back
                        // through the magazine item.
                        var stored = capability.getStoredMagazine().copy();
                        var storedItem = stored.getItem();
                        if (storedItem instanceof MagazineItem magazineItem) {
                            magazineItem.setAmmoCount(stored, gunItem.getCurrentAmmoCount(gun));
                            return magazineItem.getAmmoCount(stored);
                        }
                        return 0;
                    })
                    .orElse(0);
        }
        return 0;
    }
}
