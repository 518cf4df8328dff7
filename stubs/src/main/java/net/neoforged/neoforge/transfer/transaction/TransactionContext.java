// Stand-in for NeoForge's TransactionContext (not the real class): the open transaction a change belongs to.
package net.neoforged.neoforge.transfer.transaction;

public interface TransactionContext {
    /** Registers how to undo a change made in this transaction, run if it closes without commit. */
    void onAbort(Runnable undo);
}
