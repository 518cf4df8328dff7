/*
 * Checks that SCGuns' ammo queries and reload trackers count and draw rounds kept in an upgraded
 * backpack, whether loose or inside ammo boxes. Each test fills a fresh fixture's backpack, calls
 * the gun API with the server player, then reads what the backpack still holds: fixture.count for
 * loose rounds and roundsInBoxes for rounds inside boxes. The last test also shows that the
 * player's own inventory is searched before the backpack, and that a fixture built with false,
 * whose backpack lacks the upgrade, yields nothing.
 */
package com.qualanex.militarybackpack.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.qualanex.militarybackpack.BackpackFixture;

import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import top.ribs.scguns.common.AmmoContext;
import top.ribs.scguns.common.Gun;
import top.ribs.scguns.common.ReloadTracker;
import top.ribs.scguns.item.AmmoBoxItem;

class SCGCompatTest {
    /**
     * Registered once when the class loads, so every test and fixture compares against the same
     * item instances through stack.is and fixture.count.
     */
    static final Item ROUND = Items.register("scg_round", Item::new);
    static final Item BOX = Items.register("scg_ammo_box", AmmoBoxItem::new);
    final BackpackFixture fixture = new BackpackFixture(true);

    /**
     * Builds an ammo box whose contents are one stack of the given number of rounds.
     */
    static ItemStack box(int rounds) {
        ItemStack box = new ItemStack(BOX);
        AmmoBoxItem.setContents(box, List.of(new ItemStack(ROUND, rounds)), null);
        return box;
    }

    /**
     * Sums only the rounds inside boxes in the server-side backpack, so a test can tell rounds
     * taken from boxes apart from loose ones.
     */
    int roundsInBoxes() {
        return fixture.serverContents().inventory().items().stream().filter(stack -> stack.is(BOX))
                .flatMap(AmmoBoxItem::getContents).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void reserveCountAddsBackpackRoundsLooseAndInBoxes() {
        fixture.server.getInventory().setItem(0, new ItemStack(ROUND, 2));
        fixture.store(new ItemStack(ROUND, 5));
        fixture.store(box(7));
        // 14 is the 2 rounds in the player's slot 0, plus 5 loose in the backpack, plus 7 in the
        // box; the next two asserts show that counting removed nothing.
        assertEquals(14, Gun.getReserveAmmoCount(fixture.server, ROUND));
        assertEquals(5, fixture.count(ROUND));
        assertEquals(7, roundsInBoxes());
    }

    @Test
    void findAmmoFindsBackpackAmmoWhenTheInventoryHasNone() {
        fixture.store(box(3));
        // With the player's inventory empty, both overloads (by item and by gun) return the box's
        // 3 rounds as a single stack.
        assertEquals(3, Gun.findAmmo(fixture.server, ROUND).stack().getCount());
        assertEquals(3, Gun.findAmmo(fixture.server, new Gun(ROUND)).stack().getCount());
        fixture.store(new ItemStack(ROUND, 4));
        // Once 4 loose rounds are added, findAmmoStack returns every matching stack, so the counts
        // sum to 3 + 4 = 7.
        assertEquals(7, Arrays.stream(Gun.findAmmoStack(fixture.server, ROUND)).mapToInt(ItemStack::getCount).sum());
    }

    @Test
    void reloadTakesLooseRoundsThenRoundsFromABox() {
        fixture.store(new ItemStack(ROUND, 5));
        fixture.store(box(10));
        ReloadTracker tracker = new ReloadTracker(new Gun(ROUND), 8);
        // Filling to 8 uses all 5 loose rounds first and then 3 of the box's 10, which leaves 0
        // loose and 7 in the box.
        tracker.increaseMagAmmo(fixture.server);
        assertEquals(8, tracker.ammo);
        assertEquals(0, fixture.count(ROUND));
        assertEquals(7, roundsInBoxes());
    }

    @Test
    void branches() {
        // One round at a time from a box, by the gun and by its item
        fixture.store(box(2));
        ReloadTracker tracker = new ReloadTracker(new Gun(ROUND), 8);
        // increaseAmmo and reloadItem each take one round, so the box's 2 rounds become
        // tracker.ammo 2, and the box is left empty.
        tracker.increaseAmmo(fixture.server);
        tracker.reloadItem(fixture.server);
        assertEquals(2, tracker.ammo);
        assertEquals(0, roundsInBoxes());

        // The inventory's own ammo comes first
        ItemStack own = new ItemStack(ROUND, 1);
        fixture.server.getInventory().setItem(0, own);
        fixture.store(new ItemStack(ROUND, 4));
        // assertSame shows that the exact stack from slot 0 is returned, even though the backpack
        // also holds rounds.
        assertSame(own, Gun.findAmmo(fixture.server, ROUND).stack());

        // A backpack without the upgrade gives nothing
        BackpackFixture plain = new BackpackFixture(false);
        plain.store(new ItemStack(ROUND, 4));
        // AmmoContext.NONE is compared by identity, so the lookup must return that shared value
        // and not an empty context of its own.
        assertSame(AmmoContext.NONE, Gun.findAmmo(plain.server, new Gun(ROUND)));
        assertEquals(0, Gun.getReserveAmmoCount(plain.server, ROUND));
    }
}
