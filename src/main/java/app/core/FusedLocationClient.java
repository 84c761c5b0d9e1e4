/*
 * Callers start fixes with requestLocationUpdates and stop them with removeLocationUpdates,
 * passing the same callback object, which keys the listener map. getLastLocation is independent
 * and queries the providers once.
 */
package app.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Location client on the platform LocationManager: each callback gets one platform listener,
 * registered on every enabled provider.
 */
public class FusedLocationClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Hands each fix to the callback as a LocationResult on the looper, at the request's interval. */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        // Removing first means a repeat request for the same callback replaces its registration
        // instead of adding a second listener.
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        listeners.put(callback, listener);
        // Only providers enabled now are used; a provider enabled later gets no registration until
        // the next request.
        for (String provider : locationManager.getProviders(true)) {
            // The passive provider only repeats fixes that other requests produce, so registering
            // on it too would deliver duplicates.
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                // A minimum distance of 0 means fixes arrive at the interval even without
                // movement; the platform throws SecurityException without location permission.
                locationManager.requestLocationUpdates(provider, request.getInterval(), 0, listener, looper);
            }
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        // Removing an unknown callback does nothing.
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }

    /** A task completed on the main thread with the newest last known fix of the providers, or null. */
    public LocationTask<Location> getLastLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            // Only a strictly later time wins, so of two fixes with equal times, the first
            // provider's is kept.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        LocationTaskImpl<Location> task = new LocationTaskImpl<>();
        Location result = newest;
        // Completion is posted even when this is called on the main thread, so the task is always
        // returned uncompleted.
        new Handler(Looper.getMainLooper()).post(() -> task.complete(result));
        return task;
    }
}
