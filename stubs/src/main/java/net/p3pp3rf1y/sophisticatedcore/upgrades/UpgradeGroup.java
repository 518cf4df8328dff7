// Stand-in for Sophisticated Core's UpgradeGroup (not the real class).
package net.p3pp3rf1y.sophisticatedcore.upgrades;

public record UpgradeGroup(String name) {
}
