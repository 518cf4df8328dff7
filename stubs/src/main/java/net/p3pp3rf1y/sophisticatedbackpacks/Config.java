// Stand-in for Sophisticated Backpacks' server config (not the real class): the values the mod reads.
package net.p3pp3rf1y.sophisticatedbackpacks;

public final class Config {
    public static final Server SERVER = new Server();

    public static final class Server {
        public final FilteredUpgradeConfig advancedRefillUpgrade = new FilteredUpgradeConfig(12);
    }

    public static final class FilteredUpgradeConfig {
        public final IntValue filterSlots;

        FilteredUpgradeConfig(int filterSlots) {
            this.filterSlots = new IntValue(filterSlots);
        }
    }

    public record IntValue(int value) {
        public Integer get() {
            return value;
        }
    }
}
