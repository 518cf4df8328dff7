// Stand-in for Sophisticated Core's IFilteredUpgrade (not the real class).
package net.p3pp3rf1y.sophisticatedcore.upgrades;

public interface IFilteredUpgrade {
    FilterLogic getFilterLogic();
}
