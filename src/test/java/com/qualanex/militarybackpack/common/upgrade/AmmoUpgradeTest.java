/*
 * Tests the Ammo Reload Upgrade. Bows and crossbows must draw arrows from the backpack, and
 * nothing may be drawn without the upgrade or when its filter blocks arrows. The static
 * processBackpackAmmo and getValidAmmo helpers must count, take and find ammo across backpack
 * slots, and the client's copy of the backpack must be refreshed from the server under a time
 * limit. Each test builds its own fixture and fills the server backpack's slots in order through
 * store. ARROWS is the compatibility check passed to the helpers, and it accepts only arrows.
 */
package com.qualanex.militarybackpack.common.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.qualanex.militarybackpack.BackpackFixture;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.p3pp3rf1y.sophisticatedbackpacks.backpack.wrapper.BackpackWrapper;

import org.junit.jupiter.api.Test;

class AmmoUpgradeTest {
    private static final AmmoUpgradeWrapper.AmmoCompatible ARROWS = stack -> stack.is(Items.ARROW);

    @Test
    void bowAndCrossbowShootArrowsFromTheBackpack() {
        BackpackFixture fixture = new BackpackFixture(true);
        fixture.store(new ItemStack(Items.ARROW, 5));

        // The player's own inventory has no arrows, so releasing the bow takes one from the
        // backpack, 5 to 4, and loading the crossbow takes one more, 4 to 3.
        assertTrue(Items.BOW.releaseUsing(new ItemStack(Items.BOW), fixture.server.level(), fixture.server, 0));
        assertEquals(4, fixture.count(Items.ARROW));
        assertTrue(CrossbowItem.tryLoadProjectiles(fixture.server, new ItemStack(Items.CROSSBOW)));
        assertEquals(3, fixture.count(Items.ARROW));
    }

    @Test
    void noArrowsComeFromABackpackWithoutTheUpgradeOrWithAFilterThatRejectsThem() {
        BackpackFixture withoutUpgrade = new BackpackFixture(false);
        withoutUpgrade.store(new ItemStack(Items.ARROW, 5));
        assertTrue(withoutUpgrade.server.getProjectile(new ItemStack(Items.BOW)).isEmpty());

        BackpackFixture filtered = new BackpackFixture(true);
        filtered.store(new ItemStack(Items.ARROW, 5));
        // The first ammo upgrade wrapper on the server backpack is opened in a container for the
        // server player, so the test can drive its filter the way the screen would.
        AmmoUpgradeWrapper upgrade = BackpackWrapper.fromStack(filtered.serverBackpack).getUpgradeHandler()
                .getTypeWrappers(AmmoUpgradeItem.TYPE).get(0);
        AmmoUpgradeContainer container = AmmoUpgradeContainer.CONTAINER_TYPE.create(filtered.server, 0, upgrade);
        // An arrow in filter slot 0 together with isAllowList set to false turns the filter into a
        // block list that rejects arrows.
        container.getFilterLogicContainer().getFilterSlots().get(0).set(new ItemStack(Items.ARROW));
        CompoundTag blockList = new CompoundTag();
        blockList.putBoolean("isAllowList", false);
        container.handlePacket(blockList);

        assertTrue(filtered.server.getProjectile(new ItemStack(Items.BOW)).isEmpty());
        assertFalse(Items.BOW.releaseUsing(new ItemStack(Items.BOW), filtered.server.level(), filtered.server, 0));
        // The bow refuses to fire and no arrow is taken.
        assertEquals(5, filtered.count(Items.ARROW));
    }

    @Test
    void processingCountsWhenSimulatedAndTakesUpToTheLimitAcrossSlots() {
        BackpackFixture fixture = new BackpackFixture(true);
        fixture.store(new ItemStack(Items.ARROW, 10));
        fixture.store(new ItemStack(Items.FLINT, 10));
        fixture.store(new ItemStack(Items.ARROW, 10));

        // A simulated run with limit 64 reports 20, the two arrow stacks of 10 added up across the
        // flint between them, and removes nothing.
        assertEquals(20, AmmoUpgradeWrapper.processBackpackAmmo(fixture.server, 64, true, ARROWS));
        assertEquals(20, fixture.count(Items.ARROW));
        // A real run with limit 15 takes 15 of the 20 across the two arrow slots, leaving 5, while
        // the flint stays untouched.
        assertEquals(15, AmmoUpgradeWrapper.processBackpackAmmo(fixture.server, 15, false, ARROWS));
        assertEquals(5, fixture.count(Items.ARROW));
        assertEquals(10, fixture.count(Items.FLINT));
        // A zero limit takes nothing and reports 0.
        assertEquals(0, AmmoUpgradeWrapper.processBackpackAmmo(fixture.server, 0, false, ARROWS));
    }

    @Test
    void validAmmoIsTheFirstMatchOrAllMatchesEachMarkedWithItsInventory() {
        BackpackFixture fixture = new BackpackFixture(true);
        fixture.store(new ItemStack(Items.FLINT));
        fixture.store(new ItemStack(Items.ARROW, 3));
        fixture.store(new ItemStack(Items.ARROW, 7));

        List<Integer> slots = new ArrayList<>();
        // With false, only the first match comes back: the 3 arrows in slot 1, after the flint in
        // slot 0, and the callback sees only that slot.
        ItemStack first = AmmoUpgradeWrapper.getValidAmmo(fixture.server, ARROWS, false, (slot, stack) -> slots.add(slot));
        assertEquals(3, first.getCount());
        assertEquals(List.of(1), slots);
        // The returned stack must carry a non-null mark.
        assertNotNull(((AmmoInBackpackItem) first).militarybackpack$getMark());

        slots.clear();
        // With true, the callback sees every matching slot, 1 then 2, and the returned stack is
        // the last one, holding 7.
        ItemStack last = AmmoUpgradeWrapper.getValidAmmo(fixture.server, ARROWS, true, (slot, stack) -> slots.add(slot));
        assertEquals(7, last.getCount());
        assertEquals(List.of(1, 2), slots);
        assertNotNull(((AmmoInBackpackItem) last).militarybackpack$getMark());
    }

    @Test
    void syncReplacesTheClientsCopyAtMostOnceASecond() {
        BackpackFixture fixture = new BackpackFixture(true);
        ItemStack bow = new ItemStack(Items.BOW);
        // Resets the shared static request timestamp so the first client lookup can ask the
        // server; this state persists between tests.
        AmmoUpgradeWrapper.lastRequestTime = -1;
        assertTrue(fixture.client.getProjectile(bow).isEmpty());

        fixture.store(new ItemStack(Items.ARROW, 6));
        // Arrows stored on the server after that first lookup are not yet visible, because the
        // client copy is not refreshed again so soon.
        assertTrue(fixture.client.getProjectile(bow).isEmpty());
        // Moving the timestamp back by 1000 makes the last request old enough that the next lookup
        // refreshes the copy and finds all 6 arrows.
        AmmoUpgradeWrapper.lastRequestTime -= 1000;
        assertEquals(6, fixture.client.getProjectile(bow).getCount());
        // The client storage itself now holds the 6 arrows in slot 0, so its copy was replaced,
        // not just read through.
        assertEquals(6, fixture.clientContents().inventory().items().get(0).getCount());
    }
}
