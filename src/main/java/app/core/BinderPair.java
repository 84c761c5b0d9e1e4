/*
 * Immutable holder that keeps two binder references together as one value; neither is checked for
 * null.
 */
package app.core;

import android.os.IBinder;

public final class BinderPair {
    public final IBinder first;
    public final IBinder second;

    public BinderPair(IBinder first, IBinder second) {
        this.first = first;
        this.second = second;
    }
}
