/*
 * Stores and returns a backpack contents handler that an implementing item has been marked with.
 */
package com.qualanex.militarybackpack.common.upgrade;

import net.p3pp3rf1y.sophisticatedcore.inventory.ITrackedContentsItemResourceHandler;

public interface AmmoInBackpackItem {
    void militarybackpack$mark(ITrackedContentsItemResourceHandler backpack);
    ITrackedContentsItemResourceHandler militarybackpack$getMark();
}
