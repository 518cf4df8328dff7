/*
 * Tests that TACZ Magazines' magazine selector, automatic reload, in-menu loading and unloading,
 * and backpack sync use magazines kept in the backpack. The static block registers an MP5 index
 * that fires MAG's round, 30 per load, and maps MP5 to MAG as its magazine family, so
 * isAmmoBoxOfGun accepts MAG for guns made by gun(player). The instance initializer resets the
 * static AmmoUpgradeWrapper.lastRequestTime for every test, because JUnit creates a new instance
 * for each test method. Tests usually act through the client player, then reload or count on the
 * server player through the same fixture.
 */
package com.qualanex.militarybackpack.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.qualanex.militarybackpack.BackpackFixture;
import com.qualanex.militarybackpack.common.registry.ModDataComponents;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeItem;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.qualanex.militarybackpack.compat.taczmagazines.BackpackMagazineInventory;
import com.qualanex.militarybackpack.network.ModNetwork;
import com.raiiiden.taczmagazines.client.ClientReloadKeyHandler;
import com.raiiiden.taczmagazines.client.MagazineLoadingHandler;
import com.raiiiden.taczmagazines.client.MagazineSelectorOverlay;
import com.raiiiden.taczmagazines.item.MagazineItem;
import com.raiiiden.taczmagazines.magazine.MagazineFamilySystem;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.tacz.guns.item.ModernKineticGunScriptAPI;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.resource.pojo.data.gun.GunReloadData;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;
import net.p3pp3rf1y.sophisticatedcore.common.gui.StorageContainerMenuBase;

import org.junit.jupiter.api.Test;

class TACZMagazinesCompatTest {
    /**
     * Reuses TACZCompatTest's round and gun items, so each item is registered only once; MAG holds
     * up to 30 rounds.
     */
    static final MagazineItem MAG = Items.register("tm_mag", p -> new MagazineItem(p, TACZCompatTest.ROUND, 30));
    final BackpackFixture f = new BackpackFixture(true);

    static final Identifier MP5 = Identifier.fromNamespaceAndPath("tacz", "mp5");

    static {
        TimelessAPI.GUNS.put(MP5, new CommonGunIndex(new GunData(BuiltInRegistries.ITEM.getKey(MAG.round), 30, false, new GunReloadData(false))));
        MagazineFamilySystem.FAMILIES.put(MP5, MAG);
    }

    {
        // Runs before each test so that no earlier test's request time holds back backpack
        // syncing.
        AmmoUpgradeWrapper.lastRequestTime = -1;
    }

    static ItemStack mag(int rounds) {
        ItemStack mag = new ItemStack(MAG);
        MAG.setAmmoCount(mag, rounds);
        return mag;
    }

    /**
     * Slot 0 is the main hand of a fresh player, and the reload key handler and the selector both
     * read the gun from there.
     */
    static ItemStack gun(Player player) {
        ItemStack gun = new ItemStack(TACZCompatTest.GUN);
        gun.set(AbstractGunItem.GUN_ID, MP5);
        player.getInventory().setItem(0, gun);
        return gun;
    }

    /**
     * The selector copies the stacks when it opens and lists them in slot order, so this gives
     * ammo counts as they were when the reload key was pressed.
     */
    static List<Integer> offered() {
        return MagazineSelectorOverlay.getMagazineStacks().stream().map(MAG::getAmmoCount).toList();
    }

    boolean reload(ItemStack gun) { // as TACZ reloads: canReload, then the reload script
        // The && skips the reload script when canReload fails, and the reload counts only if all
        // 30 rounds are supplied.
        return TACZCompatTest.GUN.canReload(f.server, gun) && new ModernKineticGunScriptAPI(f.server, gun).consumeAmmoFromPlayer(30) == 30;
    }

    @Test
    void chosenBackpackMagazineIsReloaded() {
        gun(f.client);
        var serverGun = gun(f.server);
        f.client.getInventory().setItem(1, mag(5));
        // Client and server both get the same 5-round magazine in slot 1, so the slot chosen on
        // the client matches on the server.
        f.server.getInventory().setItem(1, mag(5));
        f.store(mag(20));

        assertTrue(ClientReloadKeyHandler.onReloadKeyPressed());
        // The inventory's magazine is listed first and the backpack's 20-round magazine second.
        assertEquals(List.of(5, 20), offered());
        // Moves the highlight from index 0 to 1, the backpack magazine, which the key release then
        // sends as the chosen slot.
        MagazineSelectorOverlay.scroll(1);
        ClientReloadKeyHandler.onReloadKeyReleased();
        assertTrue(reload(serverGun));
        // The gun now holds the backpack magazine's 20 rounds, the backpack holds no magazine, and
        // no MAGAZINE_BACKPACK marker is left on the gun after the reload.
        assertEquals(20, (int) serverGun.get(AbstractGunItem.AMMO_COUNT));
        assertEquals(0, f.count(MAG));
        assertFalse(serverGun.has(ModDataComponents.MAGAZINE_BACKPACK.get()));
    }

    @Test
    void automaticReloadTakesBackpackMagazine() {
        var serverGun = gun(f.server);
        f.store(mag(12));

        // Only the backpack holds a magazine, so finding one through the client inventory shows
        // that the backpack's magazines are visible there.
        assertEquals(12, MAG.getAmmoCount(ClientReloadKeyHandler.firstCompatibleMagazine(gun(f.client), f.client.getInventory())));
        assertEquals(12, MAG.getAmmoCount(new BackpackMagazineInventory(f.client).extractItem(0, 1, false)));
        // After the extract through the client-side view, the client backpack's slot 0 still holds
        // MAG.
        assertTrue(f.clientContents().inventory().items().get(0).is(MAG));
        // The server then finds the stored magazine and reloads from it, which leaves the backpack
        // with none.
        assertTrue(new ModernKineticGunScriptAPI(f.server, serverGun).hasAmmoToConsume());
        assertTrue(reload(serverGun));
        assertEquals(0, f.count(MAG));
    }

    @Test
    void backpackMenuMagazineLoadsAndUnloads() {
        f.store(mag(0));
        f.server.getInventory().setItem(1, new ItemStack(MAG.round, 5));
        var wrapper = BackpackWrapper.fromStack(f.serverBackpack);
        // Both players get menu id 3 over the same backpack wrapper, and the screen is set so that
        // a client-side menu is open; menu slot 0 is the backpack's first slot, which holds the
        // empty magazine.
        f.server.containerMenu = new StorageContainerMenuBase<>(3, f.server, wrapper);
        f.client.containerMenu = new StorageContainerMenuBase<>(3, f.client, wrapper);
        Minecraft.getInstance().screen = new AbstractContainerScreen<>(f.client.containerMenu);
        Slot slot = f.client.containerMenu.getSlot(0);

        // A secondary click with a round on the cursor starts loading, and each client tick then
        // moves one round, so two ticks give 2.
        assertTrue(MAG.overrideOtherStackedOnMe(slot.getItem(), new ItemStack(MAG.round), slot, ClickAction.SECONDARY, f.client, null));
        MagazineLoadingHandler.onClientTick();
        MagazineLoadingHandler.onClientTick();
        assertEquals(2, MAG.getAmmoCount(slot.getItem()));
        // An empty cursor starts unloading; one tick removes a round, leaving 1, and cancel ends
        // the session.
        MAG.overrideOtherStackedOnMe(slot.getItem(), ItemStack.EMPTY, slot, ClickAction.SECONDARY, f.client, null);
        MagazineLoadingHandler.onClientTick();
        MagazineLoadingHandler.cancel();
        assertEquals(1, MAG.getAmmoCount(slot.getItem()));
        // The server's 5 rounds in slot 1 become 5 - 2 loaded + 1 unloaded = 4.
        assertEquals(4, f.server.getInventory().getItem(1).getCount());

        f.store(mag(0).copyWithCount(2)); // unloading stacked empty magazines changes nothing
        ModNetwork.sendToServer(new ModNetwork.MenuMagazineTransferPacket(3, 1, true));
        // 3 is the one-round magazine plus the two stacked empties, all still in the backpack.
        assertEquals(3, f.count(MAG));
    }

    @Test
    void syncRefreshesSelectorFilterHides() {
        gun(f.client);
        f.client.getInventory().setItem(1, mag(3));
        f.store(mag(9));
        // A request time of now holds back the sync, so pressing the reload key offers only the
        // inventory's 3-round magazine.
        AmmoUpgradeWrapper.lastRequestTime = Util.getMillis();

        ClientReloadKeyHandler.onReloadKeyPressed();
        assertEquals(List.of(3), offered());
        AmmoUpgradeWrapper.lastRequestTime = -1;
        AmmoUpgradeWrapper.requestBackpackSync(f.client);
        // After the reset and an explicit sync, the selector lists the backpack's 9-round magazine
        // without another key press.
        assertEquals(List.of(3, 9), offered());
        // Setting a round as the upgrade's first filter item makes the next sync drop the backpack
        // magazine from the selector.
        BackpackWrapper.fromStack(f.serverBackpack).getUpgradeHandler().getTypeWrappers(AmmoUpgradeItem.TYPE)
                .get(0).getFilterLogic().setFilterItem(0, new ItemStack(MAG.round));
        AmmoUpgradeWrapper.lastRequestTime = -1;
        AmmoUpgradeWrapper.requestBackpackSync(f.client);
        assertEquals(List.of(3), offered());
    }
}
