/*
 * Checks that JEG's ammo lookup and reload paths fall back to backpack ammo, and that JEGCompat's
 * flags are set only while the matching JEG code runs. The test gun uses gunpowder as ammo with a
 * magazine of 10. It records in reloading whether isGunIncreaseMagAmmo was set when getMagSize was
 * called, which shows whether a reload path went through the flagged code. Each test gets its own
 * fixture with the upgrade, and branches covers inventory-first use, the client sync path and a
 * backpack without the upgrade.
 */
package com.qualanex.militarybackpack.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualanex.militarybackpack.BackpackFixture;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;

import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;

import org.junit.jupiter.api.Test;

import ttv.migami.jeg.client.render.GuiRenderer;
import ttv.migami.jeg.common.Gun;
import ttv.migami.jeg.common.ReloadTracker;

class JEGCompatTest {
    private static final Identifier AMMO = Identifier.withDefaultNamespace("gunpowder");
    private final BackpackFixture fixture = new BackpackFixture(true);
    private boolean reloading;
    /**
     * getMagSize is overridden only to sample the flag during a reload; the real size is still
     * returned.
     */
    private final Gun gun = new Gun(AMMO, 10) {
        @Override
        public int getMagSize() {
            reloading = JEGCompat.isGunIncreaseMagAmmo.get();
            return super.getMagSize();
        }
    };

    @Test
    void gunFindsBackpackAmmoAfterInventoryAmmo() {
        fixture.store(new ItemStack(Items.GUNPOWDER, 5));
        // With ammo only in the backpack, the stack found is the backpack's 5.
        assertEquals(5, Gun.findAmmo(fixture.server, AMMO).stack().getCount());

        fixture.server.getInventory().setItem(1, new ItemStack(Items.GUNPOWDER, 2));
        // Inventory gunpowder comes first: the 2 in the inventory are found, and findAmmoStack
        // lists the inventory stack before the backpack stack.
        assertEquals(2, Gun.findAmmo(fixture.server, AMMO).stack().getCount());
        assertEquals(List.of(2, 5), Arrays.stream(Gun.findAmmoStack(fixture.server, AMMO)).map(ItemStack::getCount).toList());
    }

    @Test
    void magazineReloadTakesRoundsFromBackpack() {
        fixture.store(new ItemStack(Items.GUNPOWDER, 15));
        new ReloadTracker(gun).increaseMagAmmo(fixture.server);
        assertTrue(reloading);
        // The flag is cleared again once the reload returns.
        assertFalse(JEGCompat.isGunIncreaseMagAmmo.get());
        // The magazine fills to 10 from the backpack's 15, leaving 5.
        assertEquals(10, gun.loaded);
        assertEquals(5, fixture.count(Items.GUNPOWDER));
    }

    @Test
    void otherReloadPathsTakeRoundsFromBackpack() {
        fixture.store(new ItemStack(Items.GUNPOWDER, 15));
        ReloadTracker tracker = new ReloadTracker(gun);
        tracker.increaseAmmo(fixture.server);
        assertTrue(reloading);
        reloading = false;
        tracker.reloadItem(fixture.server);
        assertTrue(reloading);
        // The two calls together take 2 rounds from the backpack, 15 to 13.
        assertEquals(13, fixture.count(Items.GUNPOWDER));

        gun.loaded = 0;
        reloading = false;
        // inventoryFeed refills the emptied gun to 10 from the backpack's 13, leaving 3.
        ReloadTracker.inventoryFeed(fixture.server, gun);
        assertTrue(reloading);
        assertEquals(10, gun.loaded);
        assertEquals(3, fixture.count(Items.GUNPOWDER));
    }

    @Test
    void overlayMarksJegRenderingWhileItDraws() {
        boolean[] seen = new boolean[1];
        GuiRenderer.onRenderGameOverlay(new RenderGuiLayerEvent.Post(Identifier.withDefaultNamespace("hotbar")) {
            @Override
            public Identifier getName() {
                // The flag is sampled while JEG's overlay handler runs, since the handler calls
                // getName during the draw.
                seen[0] = JEGCompat.isJEGRenderingGUI.get();
                return super.getName();
            }
        });
        assertTrue(seen[0]);
        assertFalse(JEGCompat.isJEGRenderingGUI.get());
    }

    @Test
    void branches() {
        // Inventory ammo enough: the backpack keeps its rounds
        fixture.store(new ItemStack(Items.GUNPOWDER, 15));
        fixture.server.getInventory().setItem(1, new ItemStack(Items.GUNPOWDER, 12));
        new ReloadTracker(gun).increaseMagAmmo(fixture.server);
        // The 12 in the inventory cover the 10-round magazine, leaving 2, so the backpack stays at
        // 15.
        assertEquals(2, fixture.server.getInventory().getItem(1).getCount());
        assertEquals(15, fixture.count(Items.GUNPOWDER));

        // The client asks the server for the backpack's contents, then finds its ammo
        AmmoUpgradeWrapper.lastRequestTime = -1;
        // The client player finds the backpack's 15 rounds, which it can do only through the
        // synced copy.
        assertEquals(15, Gun.findAmmo(fixture.client, AMMO).stack().getCount());

        // Without the upgrade the backpack gives nothing
        BackpackFixture plain = new BackpackFixture(false);
        plain.store(new ItemStack(Items.GUNPOWDER, 15));
        assertTrue(Gun.findAmmo(plain.server, AMMO).stack().isEmpty());
        // findAmmoStack returns an empty array instead of an entry for the backpack.
        assertEquals(0, Gun.findAmmoStack(plain.server, AMMO).length);
    }
}
