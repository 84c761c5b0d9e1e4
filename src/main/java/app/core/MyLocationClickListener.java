/*
 * Click handler that animates the activity's map, at zoom 16, to a Location captured at
 * construction.
 */
package app.core;

import android.location.Location;
import android.view.View;

import cds.app.module.MainActivity;

import com.google.android.gms.maps.model.LatLng;

/**
 * Moves the camera to the device's last known location, at the zoom onMapReady uses.
 */
public final class MyLocationClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Location location;

    public MyLocationClickListener(MainActivity activity, Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onClick(View view) {
        // Does nothing while the map is not ready or when no location was captured. The location
        // is never refreshed on later clicks.
        if (activity.map == null || location == null) return;
        activity.map.animateCamera(MapFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 16.0f));
    }
}
