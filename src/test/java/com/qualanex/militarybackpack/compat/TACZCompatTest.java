/*
 * Tests that TACZ guns reload, fire and show a HUD count using rounds and ammo boxes kept in the
 * backpack, and that they leave the backpack alone when they should not take from it. The static
 * block registers four gun indexes by id: rifle fires OTHER, and the others fire ROUND. The
 * minigun flag is the one the inventory-ammo test relies on, and the infinite reload flag is the
 * one the no-consumption test relies on. Each test builds gun stacks with gun(id) and ammo boxes
 * with box(rounds), then checks the backpack's contents through the server-side fixture.
 */
package com.qualanex.militarybackpack.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualanex.militarybackpack.BackpackFixture;
import com.qualanex.militarybackpack.common.upgrade.AmmoUpgradeWrapper;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.item.gun.AbstractGunItem;
import com.tacz.guns.client.gameplay.LocalPlayerShoot;
import com.tacz.guns.client.gui.overlay.GunHudOverlay;
import com.tacz.guns.item.AmmoBoxItem;
import com.tacz.guns.item.AmmoItem;
import com.tacz.guns.item.ModernKineticGunScriptAPI;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import com.tacz.guns.resource.pojo.data.gun.GunReloadData;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class TACZCompatTest {
    static final Item ROUND = Items.register("tacz_9mm", AmmoItem::new);
    static final Item OTHER = Items.register("tacz_762", AmmoItem::new);
    static final Item BOX = Items.register("tacz_ammo_box", AmmoBoxItem::new);
    /**
     * An empty anonymous subclass provides one concrete gun item; what kind of gun a stack is
     * comes only from the GUN_ID component set in gun(id).
     */
    static final AbstractGunItem GUN = Items.register("tacz_gun", p -> new AbstractGunItem(p) { });
    final BackpackFixture fixture = new BackpackFixture(true);

    static {
        // The 10 acts as the magazine size: consumeAmmoFromPlayer(10) fills a gun, and a gun
        // holding 10 counts as full in the last test.
        for (String id : List.of("glock", "infinite", "minigun", "rifle")) {
            TimelessAPI.GUNS.put(Identifier.fromNamespaceAndPath("tacz", id), new CommonGunIndex(new GunData(BuiltInRegistries.ITEM.getKey(
                    id.equals("rifle") ? OTHER : ROUND), 10, id.equals("minigun"), new GunReloadData(id.equals("infinite")))));
        }
    }

    static ItemStack gun(String id) {
        ItemStack gun = new ItemStack(GUN);
        gun.set(AbstractGunItem.GUN_ID, Identifier.fromNamespaceAndPath("tacz", id));
        return gun;
    }

    /**
     * Points the box at ROUND by registry id and stores the round count as a component, not as
     * stored item stacks.
     */
    static ItemStack box(int rounds) {
        ItemStack box = new ItemStack(BOX);
        box.set(AmmoBoxItem.AMMO_ID, BuiltInRegistries.ITEM.getKey(ROUND));
        box.set(AmmoBoxItem.AMMO_COUNT, rounds);
        return box;
    }

    @Test
    void magazineGunReloadsFromBackpackRoundsAndAmmoBox() {
        fixture.store(new ItemStack(ROUND, 4));
        fixture.store(box(30));
        ItemStack gun = gun("glock");
        ModernKineticGunScriptAPI reload = new ModernKineticGunScriptAPI(fixture.server, gun);

        assertTrue(GUN.canReload(fixture.server, gun));
        assertTrue(reload.hasAmmoToConsume());
        // The 10 rounds come from all 4 loose rounds plus 6 from the box of 30.
        assertEquals(10, reload.consumeAmmoFromPlayer(10));
        assertEquals(0, fixture.count(ROUND));
        // The box was stored second, so it sits at backpack index 1 and keeps 30 - 6 = 24 rounds.
        assertEquals(24, (int) fixture.serverContents().inventory().items().get(1).get(AmmoBoxItem.AMMO_COUNT));
    }

    @Test
    void inventoryAmmoGunFiresFromBackpack() {
        fixture.store(new ItemStack(ROUND, 1));
        fixture.client.getInventory().setItem(0, gun("minigun"));
        // lastRequestTime is static; setting it to -1 keeps a recent request from holding back the
        // client's backpack view, so each test that reads the client must reset it.
        AmmoUpgradeWrapper.lastRequestTime = -1;

        assertTrue(GUN.hasInventoryAmmo(fixture.server, gun("minigun"), true));
        // The minigun sits in the client's slot 0, the main hand, so preCheck sees it and passes
        // on the single backpack round.
        assertTrue(new LocalPlayerShoot(fixture.client).preCheck());
    }

    @Test
    void hudCountAddsBackpackRounds() {
        fixture.store(new ItemStack(ROUND, 5));
        fixture.store(new ItemStack(OTHER, 7));
        fixture.store(box(25));
        fixture.client.getInventory().setItem(1, new ItemStack(ROUND, 3));
        AmmoUpgradeWrapper.lastRequestTime = -1;

        // 33 is the 5 loose and 25 boxed backpack rounds plus 3 in the client inventory; OTHER's 7
        // are left out because the glock fires ROUND.
        assertEquals(33, GunHudOverlay.render(gun("glock"), fixture.client.getInventory()));
    }

    @Test
    void infiniteDummyFullAndOtherGunsLeaveBackpackAlone() {
        fixture.store(new ItemStack(ROUND, 20));
        ItemStack dummy = gun("glock");
        dummy.set(AbstractGunItem.DUMMY_AMMO, 0);
        ItemStack full = gun("glock");
        full.set(AbstractGunItem.AMMO_COUNT, 10);

        // The infinite gun reports all 10 rounds consumed, yet the final assert shows the backpack
        // still holds all 20.
        assertEquals(10, new ModernKineticGunScriptAPI(fixture.server, gun("infinite")).consumeAmmoFromPlayer(10));
        // A dummy-ammo gun, a full gun and the rifle, whose OTHER ammo is absent, all refuse to
        // reload despite 20 ROUND in the backpack.
        assertFalse(GUN.canReload(fixture.server, dummy));
        assertFalse(new ModernKineticGunScriptAPI(fixture.server, dummy).hasAmmoToConsume());
        assertFalse(GUN.canReload(fixture.server, full));
        assertFalse(GUN.canReload(fixture.server, gun("rifle")));
        assertEquals(20, fixture.count(ROUND));
    }
}
