// Stand-in for NeoForge's DeferredHolder (not the real class): a registry entry looked up once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Registry<R> registry;
    private final Identifier id;

    public DeferredHolder(Registry<R> registry, Identifier id) {
        this.registry = registry;
        this.id = id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // The registry is looked up on every call, whereas NeoForge's holder binds once and keeps
        // the value.
        R value = registry.getValue(id);
        if (value == null) {
            throw new NullPointerException("Registry object not present: " + id);
        }
        return (T) value;
    }

    public Identifier getId() {
        return id;
    }
}
