/*
 * Wraps the renderer's map behind app types. Each public method unwraps its arguments, calls the
 * Delegate and wraps any result in MapMarker or MapSettings. It also turns the checked
 * RemoteException into the unchecked RemoteRuntimeException, so callers need no try blocks.
 * MapReadyCallbackWrapper builds an instance when the renderer reports the map as ready. Camera
 * moves reach the renderer only as the opaque object held inside CameraMove.
 */
package app.core;

import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/** The map handed to a MapReadyCallback; calls go to the renderer's map. */
public final class MapController {

    /** The renderer's map. Camera moves are CameraMove.wrapped objects. */
    public interface Delegate {
        boolean setMapStyle(MapStyle style) throws RemoteException;

        void moveCamera(Object move) throws RemoteException;

        void animateCamera(Object move) throws RemoteException;

        void stopAnimation() throws RemoteException;

        void setOnMapClickListener(MapClickListenerWrapper listener) throws RemoteException;

        void setMyLocationEnabled(boolean enabled) throws RemoteException;

        MapMarker.Delegate addMarker(MarkerSpec spec) throws RemoteException;

        void clear() throws RemoteException;

        MapSettings.Delegate getUiSettings() throws RemoteException;

        boolean isTrafficEnabled() throws RemoteException;

        void setTrafficEnabled(boolean enabled) throws RemoteException;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public final Delegate delegate;

    public MapController(Delegate delegate) {
        this.delegate = delegate;
    }

    public MapMarker addMarker(MarkerSpec spec) {
        try {
            // Each call makes a new MapMarker around the renderer's marker, and a later removal
            // goes through that wrapper.
            return new MapMarker(delegate.addMarker(spec));
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public void clear() {
        try {
            delegate.clear();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public void animateCamera(CameraMove move) {
        try {
            // Only the wrapped object crosses to the renderer; a null move fails here with
            // NullPointerException before any remote call.
            delegate.animateCamera(move.wrapped);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public MapSettings getUiSettings() {
        try {
            return new MapSettings(delegate.getUiSettings());
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public boolean isTrafficEnabled() {
        try {
            return delegate.isTrafficEnabled();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        try {
            // TrafficClickListener toggles the layer by reading isTrafficEnabled first and then
            // calling this.
            delegate.setTrafficEnabled(enabled);
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }
}
