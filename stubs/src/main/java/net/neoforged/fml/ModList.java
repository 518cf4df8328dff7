// Stand-in for FML's ModList (not the real class): the mods neoforge.mods.toml names, and the mods the
// stand-in host ships beside them.
package net.neoforged.fml;

import java.util.Set;

import net.neoforged.fml.loading.ModsToml;

public final class ModList {
    private static final Set<String> HOST_MODS = Set.of("sophisticatedbackpacks", "sophisticatedcore", "tacz",
            "taczmagazines", "jeg", "scguns", "irons_artifice", "pointblank");
    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return HOST_MODS.contains(modId) || ModsToml.read().modIds().contains(modId);
    }
}
