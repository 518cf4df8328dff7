// Stand-in for FML's EffectiveSide (not the real class). The game tells the sides apart by thread; the
// stand-in host runs both in one thread, so it marks the side while it works for one of them.
package net.neoforged.fml.util.thread;

import java.util.function.Supplier;

import net.neoforged.fml.LogicalSide;

public final class EffectiveSide {
    private static final ThreadLocal<LogicalSide> SIDE = ThreadLocal.withInitial(() -> LogicalSide.SERVER);

    public static LogicalSide get() {
        return SIDE.get();
    }

    public static <T> T runAs(LogicalSide side, Supplier<T> work) {
        LogicalSide previous = SIDE.get();
        SIDE.set(side);
        try {
            return work.get();
        } finally {
            SIDE.set(previous);
        }
    }
}
