// Stand-in for Just Enough Guns' Gun (not the real class): a gun's ammo id, magazine size and loaded rounds,
// and the ammo look-ups over a player's inventory.
package ttv.migami.jeg.common;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Gun {
    public final Identifier ammo;
    private final int magSize;
    public int loaded;

    public Gun(Identifier ammo, int magSize) {
        this.ammo = ammo;
        this.magSize = magSize;
    }

    public int getMagSize() {
        return magSize;
    }

    public static boolean isAmmo(ItemStack stack, Identifier id) {
        return !stack.isEmpty() && id.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    private static Stream<ItemStack> ammoIn(Inventory inventory, Identifier id) {
        return IntStream.range(0, inventory.getContainerSize()).mapToObj(inventory::getItem).filter(stack -> isAmmo(stack, id));
    }

    public static ItemStack[] findAmmoStack(Player player, Identifier id) {
        return ammoIn(player.getInventory(), id).toArray(ItemStack[]::new);
    }

    public static AmmoContext findAmmo(Player player, Identifier id) {
        return new AmmoContext(ammoIn(player.getInventory(), id).findFirst().orElse(ItemStack.EMPTY), player.getInventory());
    }
}
