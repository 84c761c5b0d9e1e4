/*
 * Unchecked wrapper that carries a RemoteException as its cause, so callers can rethrow it without
 * declaring it.
 */
package app.core;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

public final class RemoteRuntimeException extends RuntimeException {
    public RemoteRuntimeException(@RecentlyNonNull RemoteException e) {
        super(e);
    }
}
