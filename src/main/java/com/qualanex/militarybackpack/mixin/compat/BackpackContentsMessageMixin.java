/*
 * Client-side hook for the backpack contents sync message. It reads the message's backpack UUID
 * and walks the local player's carried backpacks. The wrapper whose contents UUID matches is told
 * to reload from its updated NBT. Nothing happens when no local player exists.
 */
package com.qualanex.militarybackpack.mixin.compat;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.p3pp3rf1y.sophisticatedbackpacks.api.CapabilityBackpackWrapper;
import net.p3pp3rf1y.sophisticatedbackpacks.network.BackpackContentsMessage;
import net.p3pp3rf1y.sophisticatedbackpacks.util.PlayerInventoryProvider;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BackpackContentsMessage.class, remap = false)
public abstract class BackpackContentsMessageMixin {
    /**
     * Shadows the message's private backpack UUID so the hook can read it.
     */
    @Shadow
    @Final
    private UUID backpackUuid;

    // Notifies every carried backpack wrapper whose contents UUID matches the synced one
    private static void militarybackpack$refreshBackpackWrapper(BackpackContentsMessage message,
                                                                 CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        // The message is cast through Object to this mixin type, which it is at runtime, to reach
        // the shadowed private field.
        UUID backpackUuid = ((BackpackContentsMessageMixin) (Object) message).backpackUuid;
        PlayerInventoryProvider.get().runOnBackpacks(player, (backpackStack, inventoryHandlerName, identifier, slot) -> {
            backpackStack.getCapability(CapabilityBackpackWrapper.getCapabilityInstance())
                    .ifPresent(backpackWrapper -> backpackWrapper.getContentsUuid()
                            .filter(backpackUuid::equals)
                            .ifPresent(uuid -> backpackWrapper.onContentsNbtUpdated()));
            return false;
        });
    }
}
