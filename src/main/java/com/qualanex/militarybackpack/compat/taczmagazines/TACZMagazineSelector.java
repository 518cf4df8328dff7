/*
 * Keeps a client-side table that maps synthetic integer ids to a backpack magazine source and its
 * preview stack. It also reopens the magazine selector overlay for the local player when that
 * overlay is already open.
 */
package com.qualanex.militarybackpack.compat.taczmagazines;

import com.raiiiden.taczmagazines.client.ClientReloadKeyHandler;
import com.raiiiden.taczmagazines.client.MagazineSelectorOverlay;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

public final class TACZMagazineSelector {
    public record Entry(BackpackMagazineInventory.Source source, ItemStack preview) {}

    private static final Map<Integer, Entry> entries = new HashMap<>();

    private TACZMagazineSelector() {
    }

    public static void refresh() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player != null && ClientReloadKeyHandler.isSelectorOpen()) {
            MagazineSelectorOverlay.open(player);
        }
    }

    public static void clear() {
        entries.clear();
    }

    public static int add(BackpackMagazineInventory.Source source, ItemStack preview) {
        // Ids count down from Integer.MAX_VALUE by the current size, so the first add gets
        // MAX_VALUE and the second gets MAX_VALUE-1. After clear() the numbering restarts, so an
        // id kept from before a clear can resolve to a newer entry.
        int id = Integer.MAX_VALUE - entries.size();
        entries.put(id, new Entry(source, preview));
        return id;
    }

    public static Entry get(int id) {
        // Returns null for an id that was never added or has since been cleared.
        return entries.get(id);
    }
}
