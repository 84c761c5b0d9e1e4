/*
 * Wraps one renderer marker. remove asks the renderer to take the marker off the map and turns
 * RemoteException into RemoteRuntimeException.
 */
package app.core;

import android.os.RemoteException;

/** A marker on the map. */
public final class MapMarker {

    /** The renderer's marker. */
    public interface Delegate {
        void remove() throws RemoteException;
    }

    public final Delegate delegate;

    public MapMarker(Delegate delegate) {
        this.delegate = delegate;
    }

    public void remove() {
        try {
            delegate.remove();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }
}
