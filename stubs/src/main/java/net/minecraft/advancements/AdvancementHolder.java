// Stand-in for Minecraft's AdvancementHolder (not the real class): only the type of a recipe's unlock advancement.
package net.minecraft.advancements;

public final class AdvancementHolder {
    private AdvancementHolder() {
    }
}
