// Stand-in for NeoForge's ResourceHandler (not the real class): slots of resources with amounts.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ResourceHandler<T> {
    int size();

    int insert(int index, T resource, int amount, TransactionContext transaction);

    int extract(int index, T resource, int amount, TransactionContext transaction);

    /** Inserts into every slot in turn, until the amount is placed. */
    default int insert(T resource, int amount, TransactionContext transaction) {
        int inserted = 0;
        for (int i = 0; i < size() && inserted < amount; i++) {
            inserted += insert(i, resource, amount - inserted, transaction);
        }
        return inserted;
    }

    /** Extracts from every slot in turn, until the amount is taken. */
    default int extract(T resource, int amount, TransactionContext transaction) {
        int extracted = 0;
        for (int i = 0; i < size() && extracted < amount; i++) {
            extracted += extract(i, resource, amount - extracted, transaction);
        }
        return extracted;
    }
}
