// Stand-in for Minecraft's Component (not the real class): text; a translatable one shows its key
// while no language is loaded, as the game does.
package net.minecraft.network.chat;

public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public String getString() {
        return text;
    }
}
