// Stand-in for Sophisticated Backpacks' PlayerInventoryProvider (not the real class): finds the backpacks a
// player carries in the main inventory, and works on them for the player's side.
package net.p3pp3rf1y.sophisticatedbackpacks.util;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.util.thread.EffectiveSide;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackItem;

public class PlayerInventoryProvider {
    private static final PlayerInventoryProvider INSTANCE = new PlayerInventoryProvider();

    public static PlayerInventoryProvider get() {
        return INSTANCE;
    }

    public boolean runOnBackpacks(Player player, BackpackInventorySlotConsumer consumer) {
        LogicalSide side = player.level().isClientSide() ? LogicalSide.CLIENT : LogicalSide.SERVER;
        return EffectiveSide.runAs(side, () -> {
            for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                ItemStack stack = player.getInventory().getItem(slot);
                // This stub reports every slot as handler "main" with an empty identifier, unlike
                // Sophisticated Backpacks, which names each player inventory handler it checks.
                if (stack.getItem() instanceof BackpackItem && consumer.accept(stack, "main", "", slot)) {
                    return true;
                }
            }
            return false;
        });
    }

    @FunctionalInterface
    public interface BackpackInventorySlotConsumer {
        boolean accept(ItemStack backpack, String inventoryHandlerName, String identifier, int slot);
    }
}
