/*
 * The transaction is begun when this object is created, filled by doAddOp and finished by commit.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** A fragment transaction, built op by op. */
public final class FragmentTransactionRecord {
    /** The add command of doAddOp. */
    public static final int OP_ADD = 1;

    public final FragmentTransaction transaction;

    public FragmentTransactionRecord(FragmentManager manager) {
        transaction = manager.beginTransaction();
    }

    public void doAddOp(int containerId, Fragment fragment, String tag, int opcmd) {
        // Only OP_ADD is accepted; any other code throws before the transaction is touched.
        if (opcmd != OP_ADD) {
            throw new IllegalArgumentException("Unsupported op " + opcmd);
        }
        transaction.add(containerId, fragment, tag);
    }

    public int commit() {
        // Returns a negative id unless the transaction was added to the back stack; a second
        // commit throws IllegalStateException.
        return transaction.commit();
    }
}
