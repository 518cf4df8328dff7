/*
 * Declares accessors for a slot number and for a backpack UUID that can be read and replaced.
 */
package com.qualanex.militarybackpack.compat.taczmagazines;

import java.util.UUID;

public interface BackpackMagazineSelection {
    int militarybackpack$getSlot();
    UUID militarybackpack$getBackpackId();
    void militarybackpack$setBackpackId(UUID backpackId);
}
