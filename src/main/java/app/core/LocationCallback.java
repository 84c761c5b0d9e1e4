package app.core;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

/** Receives location results from FusedLocationClient. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
