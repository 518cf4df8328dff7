// Stand-in for Minecraft's RegistryAccess (not the real class): the registries of a level.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
}
