// Stand-in for Minecraft's TypedInstance (not the real class): an instance of a registered type, such as a stack of an item.
package net.minecraft.core;

public interface TypedInstance<T> {
    T type();

    default boolean is(T type) {
        return type() == type;
    }
}
