/*
 * Adapts the renderer's click report to the app's OnMapClickListener, passing each clicked LatLng
 * unchanged to the listener it was built with.
 */
package app.core;

import com.google.android.gms.maps.model.LatLng;

/** Given to the renderer: passes its map clicks on to the listener. */
public final class MapClickListenerWrapper {
    public final MapController.OnMapClickListener listener;

    public MapClickListenerWrapper(MapController.OnMapClickListener listener) {
        this.listener = listener;
    }

    public void onMapClick(LatLng point) {
        listener.onMapClick(point);
    }
}
