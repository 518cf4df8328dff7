// Stand-in for NeoForge's Transaction (not the real class): changes made in it are undone, newest first,
// when it closes without commit.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayDeque;
import java.util.Deque;

public final class Transaction implements TransactionContext, AutoCloseable {
    private final Deque<Runnable> undo = new ArrayDeque<>();
    private boolean committed;

    private Transaction() {
    }

    /**
     * This stub never checks for an open transaction, unlike NeoForge, whose openRoot throws if
     * one is already open.
     */
    public static Transaction openRoot() {
        return new Transaction();
    }

    @Override
    public void onAbort(Runnable action) {
        undo.push(action);
    }

    public void commit() {
        committed = true;
    }

    @Override
    public void close() {
        if (!committed) {
            while (!undo.isEmpty()) {
                undo.pop().run();
            }
        }
    }
}
