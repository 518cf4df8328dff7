/*
 * Builds a paired server and client player for tests, each holding a copy of one backpack in
 * inventory slot 9, with both copies tied to the same storage UUID so they name the same contents.
 * The constructor has to run before any other call, because it loads the mod and installs the
 * client player on the Minecraft instance before any storage is read. serverContents and
 * clientContents look that UUID up in BackpackStorage, and the client lookup runs as the client
 * logical side. store and count work only on the server contents, which is also where the upgrade
 * goes when it is requested.
 */
package com.qualanex.militarybackpack;

import com.qualanex.militarybackpack.common.registry.ModItems;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.LogicalSide;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.fml.util.thread.EffectiveSide;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.BackpackStorage;
import net.p3pp3rf1y.sophisticatedcore.init.ModCoreDataComponents;
import net.p3pp3rf1y.sophisticatedcore.inventory.ContainerContents;

/** A server player and its client player, each carrying the same backpack; the server's holds the Ammo Reload Upgrade. */
public final class BackpackFixture {
    public final ServerPlayer server = new ServerPlayer(new Level(false));
    public final LocalPlayer client = new LocalPlayer(new Level(true), server);
    public final UUID uuid = UUID.randomUUID();
    public final ItemStack serverBackpack = new ItemStack(net.p3pp3rf1y.sophisticatedbackpacks.init.ModItems.BACKPACK.get());
    public final ItemStack clientBackpack;

    public BackpackFixture(boolean withUpgrade) {
        ModLoader.load();
        Minecraft.getInstance().player = client;
        serverBackpack.set(ModCoreDataComponents.STORAGE_UUID.get(), uuid);
        // The copy is taken after the UUID is set, so the client stack carries the same storage
        // UUID as the server stack.
        clientBackpack = serverBackpack.copy();
        server.getInventory().setItem(9, serverBackpack);
        client.getInventory().setItem(9, clientBackpack);
        if (withUpgrade) {
            // The upgrade goes into slot 0 of the server contents' upgrade list.
            serverContents().upgrades().items().set(0, new ItemStack(ModItems.AMMO_RELOAD_UPGRADE.get()));
        }
    }

    public ContainerContents serverContents() {
        return BackpackStorage.get().getOrCreateBackpackContents(uuid);
    }

    public ContainerContents clientContents() {
        return EffectiveSide.runAs(LogicalSide.CLIENT, () -> BackpackStorage.get().getOrCreateBackpackContents(uuid));
    }

    /** Puts the stack in the server backpack's first free slot. */
    public void store(ItemStack stack) {
        // indexOf(ItemStack.EMPTY) finds the first slot holding the EMPTY stack, so repeated calls
        // fill slots 0, 1, 2 and so on in order; a backpack with no such slot gives -1, which set
        // rejects.
        serverContents().inventory().items().set(serverContents().inventory().items().indexOf(ItemStack.EMPTY), stack);
    }

    public int count(Item item) {
        // Sums counts over every server slot holding the item, so split stacks add up, for example
        // 10 and 10 in two slots give 20.
        return serverContents().inventory().items().stream().filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum();
    }
}
