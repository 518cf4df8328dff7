/*
 * Carries an optional backpack UUID in `SelectMagazinePacket`. The UUID is kept in an added field
 * and exposed through `BackpackMagazineSelection`. `encode` writes it after the original payload
 * and `decode` reads it back in the same order, so the two must change together. When the server
 * handles the packet, the UUID is stored on the held gun as the `MAGAZINE_BACKPACK` component. The
 * reload wrappers consume that component on the next extraction.
 */
package com.qualanex.militarybackpack.mixin.compat.taczmagazines;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.raiiiden.taczmagazines.network.SelectMagazinePacket;
import com.qualanex.militarybackpack.common.registry.ModDataComponents;
import com.qualanex.militarybackpack.compat.taczmagazines.BackpackMagazineSelection;
import com.qualanex.militarybackpack.compat.taczmagazines.TACZMagazinesCompat;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = SelectMagazinePacket.class, remap = false)
public class SelectMagazinePacketMixin implements BackpackMagazineSelection {
    @Override
    public int militarybackpack$getSlot() {
        // This returns the packet's existing slot field, letting compat code read which selector
        // slot was chosen.
        return slot;
    }

    @Override
    public UUID militarybackpack$getBackpackId() {
        return militarybackpack$backpackId;
    }

    @Override
    public void militarybackpack$setBackpackId(UUID id) {
        militarybackpack$backpackId = id;
    }

    @WrapMethod(method = "encode")
    private static void militarybackpack$encode(SelectMagazinePacket packet, FriendlyByteBuf buf,
                                                Operation<Void> original) {
        original.call(packet, buf);
        UUID backpackId = ((BackpackMagazineSelection) packet).militarybackpack$getBackpackId();
        // A presence flag comes first. A null ID writes only a false boolean, while a set ID
        // writes true followed by the UUID.
        buf.writeBoolean(backpackId != null);
        if (backpackId != null) buf.writeUUID(backpackId);
    }

    @WrapMethod(method = "decode")
    private static SelectMagazinePacket militarybackpack$decode(FriendlyByteBuf buf,
                                                                Operation<SelectMagazinePacket> original) {
        SelectMagazinePacket packet = original.call(buf);
        // The flag is read right after the original fields, mirroring `encode`. Any change to one
        // side must be matched on the other.
        if (buf.readBoolean()) {
            ((BackpackMagazineSelection) packet).militarybackpack$setBackpackId(buf.readUUID());
        }
        return packet;
    }

    @WrapOperation(method = "handle", at = @At(value = "INVOKE",
            target = "Lnet/neoforged/neoforge/network/handling/IPayloadContext;enqueueWork(Ljava/lang/Runnable;)" +
                    "Ljava/util/concurrent/CompletableFuture;"))
    private static CompletableFuture<Void> militarybackpack$handle(IPayloadContext context, Runnable action,
                                                                   Operation<CompletableFuture<Void>> original,
                                                                   @Local(argsOnly = true)
                                                                   SelectMagazinePacket packet) {
        // The extra step runs after the original action within the same queued task, so it sees
        // the main-hand item the original selection left.
        return original.call(context, (Runnable) () -> {
            action.run();
            ServerPlayer player = (ServerPlayer) context.player();
            // Without a player there is no gun to tag.
            if (player == null) return;
            ItemStack stack = player.getMainHandItem();
            UUID backpackId = ((BackpackMagazineSelection) packet).militarybackpack$getBackpackId();
            // Store the chosen backpack on the gun, or clear a stale choice.
            if (backpackId != null && TACZMagazinesCompat.isManagedGun(stack)) {
                stack.set(ModDataComponents.MAGAZINE_BACKPACK.get(), backpackId);
            } else {
                stack.remove(ModDataComponents.MAGAZINE_BACKPACK.get());
            }
        });
    }

    /**
     * This field is null when the selection did not come from a backpack.
     */
    @Unique private UUID militarybackpack$backpackId;

    @Shadow @Final private int slot;
}
