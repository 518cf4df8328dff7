/*
 * Checks that the ammo routines of two gun mods also see and use bullets stored in a backpack with
 * the upgrade. The test items and the gun are registered once in static fields, together with a
 * single fire mode whose magazine, as the reload test shows, fills to 10 rounds of ROUND. Each
 * test gets a fresh fixture with the upgrade.
 */
package com.qualanex.militarybackpack.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.qualanex.militarybackpack.BackpackFixture;
import com.vicmatskiv.pointblank.item.FireModeInstance;
import com.vicmatskiv.pointblank.item.GunItem;

import io.redspace.irons_artifice.item.GunplayManager;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class GunModBulletsTest {
    static final Item ARTIFICE_BULLET = Items.register("artifice_bullet", Item::new);
    static final Item ROUND = Items.register("pointblank_round", Item::new);
    static final GunItem GUN = Items.register("pointblank_gun", GunItem::new);
    static final FireModeInstance SINGLE = new FireModeInstance("single", ROUND, 10);

    final BackpackFixture fixture = new BackpackFixture(true);

    @Test
    void ironsArtificeCountsAndTakesBackpackBullets() {
        fixture.server.getInventory().setItem(0, new ItemStack(ARTIFICE_BULLET, 3));
        fixture.store(new ItemStack(ARTIFICE_BULLET, 10));
        fixture.store(new ItemStack(ROUND, 5));

        // 3 in the inventory plus 10 in the backpack give 13, and the ROUND stack, a different
        // item, is not counted.
        assertEquals(13, GunplayManager.countBullets(fixture.server));
        // Taking 5 empties the inventory stack of 3 first, then takes 2 from the backpack, leaving
        // 8.
        GunplayManager.consumeBullets(fixture.server, 5);
        assertEquals(0, fixture.server.getInventory().getItem(0).getCount());
        assertEquals(8, fixture.count(ARTIFICE_BULLET));
        assertEquals(5, fixture.count(ROUND));
    }

    @Test
    void pointBlankReloadsFromTheBackpack() {
        ItemStack gun = new ItemStack(GUN);
        GunItem.setAmmo(gun, SINGLE, 2);
        fixture.server.getInventory().setItem(1, new ItemStack(ROUND, 3));
        fixture.store(new ItemStack(ROUND, 20));
        fixture.store(new ItemStack(ARTIFICE_BULLET, 5));

        // The gun holds 2 of 10, so 8 can be reloaded; reloadGun then returns the new ammo of 10,
        // taking 3 from the inventory and 5 from the backpack's 20, which leaves 15.
        assertEquals(8, GUN.canReloadGun(gun, fixture.server, SINGLE));
        assertEquals(10, GUN.reloadGun(gun, fixture.server, SINGLE));
        assertEquals(10, GunItem.getAmmo(gun, SINGLE));
        assertEquals(0, fixture.server.getInventory().getItem(1).getCount());
        assertEquals(15, fixture.count(ROUND));
        assertEquals(5, fixture.count(ARTIFICE_BULLET));
    }

    @Test
    void pointBlankLeavesCreativePlayersAndFullGunsAlone() {
        ItemStack gun = new ItemStack(GUN);
        fixture.store(new ItemStack(ROUND, 20));
        // In creative mode nothing is reported or reloaded.
        fixture.server.getAbilities().instabuild = true;
        assertEquals(0, GUN.canReloadGun(gun, fixture.server, SINGLE));
        assertEquals(0, GUN.reloadGun(gun, fixture.server, SINGLE));

        fixture.server.getAbilities().instabuild = false;
        GunItem.setAmmo(gun, SINGLE, 10);
        assertEquals(0, GUN.canReloadGun(gun, fixture.server, SINGLE));
        // A full gun reports 0 to reload, and reloadGun returns its unchanged 10 without touching
        // the backpack.
        assertEquals(10, GUN.reloadGun(gun, fixture.server, SINGLE));
        assertEquals(20, fixture.count(ROUND));
    }
}
