// Stand-in for Sophisticated Backpacks' BackpackStorage (not the real class): backpack contents by contents id.
// The server and the client each have their own; get() answers for the side being worked for.
package net.p3pp3rf1y.sophisticatedbackpacks.backpack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.neoforged.fml.util.thread.EffectiveSide;
import net.p3pp3rf1y.sophisticatedcore.inventory.ContainerContents;

public class BackpackStorage {
    public static final int INVENTORY_SLOTS = 27;
    public static final int UPGRADE_SLOTS = 2;
    private static final BackpackStorage SERVER = new BackpackStorage();
    private static final BackpackStorage CLIENT = new BackpackStorage();

    private final Map<UUID, ContainerContents> contents = new HashMap<>();

    public static BackpackStorage get() {
        return EffectiveSide.get().isClient() ? CLIENT : SERVER;
    }

    public ContainerContents getOrCreateBackpackContents(UUID uuid) {
        return contents.computeIfAbsent(uuid, id -> ContainerContents.create(INVENTORY_SLOTS, UPGRADE_SLOTS));
    }

    public void setBackpackContents(UUID uuid, ContainerContents backpackContents) {
        contents.put(uuid, backpackContents);
    }
}
