/*
 * Mutable marker description that the caller fills in and passes to MapController.addMarker.
 */
package app.core;

import com.google.android.gms.maps.model.LatLng;

/** What a marker looks like and where it goes. */
public final class MarkerSpec {
    public LatLng position;
    public String title, snippet;
    public MarkerIcon icon;

    public void position(LatLng latLng) {
        position = latLng;
    }
}
