// Stand-in for NeoForge's Event (not the real class).
package net.neoforged.bus.api;

public abstract class Event {
}
