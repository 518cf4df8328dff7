// Stand-in for NeoForge's ItemStackHandler (not the real class): item slots of its own.
package net.neoforged.neoforge.items;

import net.minecraft.world.SimpleContainer;
import net.neoforged.neoforge.items.wrapper.InvWrapper;

public class ItemStackHandler extends InvWrapper {
    public ItemStackHandler(int size) {
        super(new SimpleContainer(size));
    }
}
