// Stand-in for Minecraft's StringRepresentable (not the real class): a value with a name for data files.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
