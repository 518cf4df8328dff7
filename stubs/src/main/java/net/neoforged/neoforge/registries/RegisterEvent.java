// Stand-in for NeoForge's RegisterEvent (not the real class): posted once per registry.
package net.neoforged.neoforge.registries;

import java.util.function.Consumer;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
    private final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }

    public ResourceKey<? extends Registry<?>> getRegistryKey() {
        return registry.key();
    }

    public Registry<?> getRegistry() {
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, Consumer<Registry<T>> registration) {
        if (registry.key().equals(key)) {
            // The registry itself is handed over here, whereas NeoForge passes a RegisterHelper
            // that only accepts new entries.
            registration.accept((Registry<T>) registry);
        }
    }
}
