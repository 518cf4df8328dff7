// Stand-in for TACZ Magazines' MagazineSelectorOverlay (not the real class): the inventory's magazines for the gun in
// hand, by slot, and the highlighted one.
package com.raiiiden.taczmagazines.client;

import com.raiiiden.taczmagazines.item.MagazineItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public class MagazineSelectorOverlay {
    private static final List<Integer> magazineSlots = new ArrayList<>();
    private static final List<ItemStack> magazineStacks = new ArrayList<>();
    private static boolean open;
    private static int selectedIndex;

    public static void open(LocalPlayer player) {
        magazineSlots.clear();
        magazineStacks.clear();
        selectedIndex = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.getItem() instanceof MagazineItem item && item.isAmmoBoxOfGun(player.getMainHandItem(), stack)) {
                magazineSlots.add(slot);
                magazineStacks.add(stack.copy());
            }
        }
        open = !magazineSlots.isEmpty();
    }

    public static boolean isOpen() {
        return open;
    }

    public static void close() {
        open = false;
    }

    public static void scroll(int steps) {
        selectedIndex = Math.floorMod(selectedIndex + steps, magazineSlots.size());
    }

    public static int getSelectedSlot() {
        return open ? magazineSlots.get(selectedIndex) : -1;
    }

    public static List<ItemStack> getMagazineStacks() {
        return magazineStacks;
    }
}
