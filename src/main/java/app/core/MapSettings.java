/*
 * Holds the renderer's UI settings delegate. Callers reach the switches, such as zoom controls or
 * the compass, directly through delegate and must handle the RemoteException it declares.
 */
package app.core;

import android.os.RemoteException;

/** The map's UI settings. */
public final class MapSettings {

    /** The renderer's UI settings. */
    public interface Delegate {
        void setZoomControlsEnabled(boolean enabled) throws RemoteException;

        void setCompassEnabled(boolean enabled) throws RemoteException;

        void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;

        void setZoomGesturesEnabled(boolean enabled) throws RemoteException;

        void setMapToolbarEnabled(boolean enabled) throws RemoteException;
    }

    public final Delegate delegate;

    public MapSettings(Delegate delegate) {
        this.delegate = delegate;
    }
}
