/*
 * Builds marker icons and camera moves from the renderer. The renderer instance is created by
 * reflection on the first call to creator() and cached in a static field. The class lock guards
 * that step, so concurrent first calls create only one instance. Icons go through
 * IconFactoryProvider's delegate and camera moves go through the creator. Remote failures surface
 * as RemoteRuntimeException.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * Marker icons and camera moves, made by the map renderer. The renderer is found by class name, as
 * the real client loads its remote module.
 */
public final class MapFactory {

    /** What the renderer module hands out. */
    public interface Creator {
        MapFragmentDelegate.Remote newMapFragmentDelegate(Context context) throws RemoteException;

        IconFactoryProvider.Delegate newIconFactoryDelegate() throws RemoteException;

        /** A camera move to target; a NaN zoom keeps the current zoom. */
        Object newCameraMove(LatLng target, float zoom) throws RemoteException;
    }

    private static Creator creator;

    static synchronized Creator creator() {
        if (creator == null) {
            try {
                // Needs a public no-argument constructor. A missing class or constructor, or a
                // constructor that throws, becomes IllegalStateException; creator stays null, so
                // the next call tries again.
                creator = (Creator) Class.forName("maprenderer.Renderer").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("map renderer not found", e);
            }
        }
        return creator;
    }

    public static MarkerIcon defaultMarker(float hue) {
        try {
            return new MarkerIcon(IconFactoryProvider.getDelegate().defaultMarker(hue));
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public static MarkerIcon fromResource(int resourceId) {
        try {
            return new MarkerIcon(IconFactoryProvider.getDelegate().fromResource(resourceId));
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }

    public static CameraMove newLatLng(LatLng latLng) {
        // Passing NaN as the zoom asks for a move that keeps the current zoom.
        return newLatLngZoom(latLng, Float.NaN);
    }

    public static CameraMove newLatLngZoom(LatLng latLng, float zoom) {
        try {
            return new CameraMove(creator().newCameraMove(latLng, zoom));
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }
}
