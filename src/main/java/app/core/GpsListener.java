/*
 * The constructor registers for fixes and, if that succeeds, for satellite status. After that,
 * onLocationChanged and onGpsStatusChanged write gpsData on the main looper while another thread
 * reads it. restartUpdates may be called later to register fixes again, but not status.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.PermissionChecker;

import java.util.Calendar;

/**
 * Takes the GPS provider's fixes and satellite status from the LocationManager into gpsData.
 */
public class GpsListener implements LocationListener, GpsStatus.Listener {
    public Context context;
    public LocationManager locationManager;
    public GpsData gpsData = new GpsData();
    /** Time of the last fix (Calendar millis); 0 until the first one. */
    public long lastUpdateTime;
    public boolean restarted;

    public GpsListener(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without permission the status listener is never added, so the satellite fields stay zero
        // for this object's lifetime.
        if (requestUpdates()) {
            locationManager.addGpsStatusListener(this);
        }
    }

    /**
     * Asks for GPS fixes, delivered on the main thread; false without a location permission.
     */
    private boolean requestUpdates() {
        // Either permission is enough; only when both are denied does it return false and register
        // nothing.
        if (PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                && PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // Zero time and zero distance ask for every fix the provider produces.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this, Looper.getMainLooper());
        return true;
    }

    /**
     * Drops the fix request and makes it again. Runs on the timer thread, so the status listener,
     * whose handler needs a looper, stays registered as it is.
     */
    public void restartUpdates() {
        // Removing first drops the old request, so if the permission was revoked in the meantime,
        // fixes stay off instead of being kept.
        locationManager.removeUpdates(this);
        requestUpdates();
    }

    @Override
    public void onLocationChanged(Location location) {
        GpsData data = gpsData;
        data.latitude = location.getLatitude();
        data.longitude = location.getLongitude();
        data.altitude = location.getAltitude();
        data.accuracy = location.getAccuracy();
        data.timestamp = location.getTime();
        // 1 = a GPS fix, as in NMEA's fix quality.
        data.fixQuality = 1;
        data.hasFix = 1;
        // Device wall-clock time at receipt, which can differ from the fix's own time in
        // timestamp.
        lastUpdateTime = Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void onGpsStatusChanged(int event) {
        GpsData data = gpsData;
        int count = 0;
        int used = 0;
        // The array is filled before the counts change, as the timer thread reads it by count.
        for (GpsSatellite satellite : locationManager.getGpsStatus(null).getSatellites()) {
            // getGpsStatus(null) allocates a new status on every event, and each slot gets a new
            // SatelliteInfo, so a reader holding an old entry keeps a whole object.
            data.satellites[count++] = new SatelliteInfo(satellite.getPrn(), satellite.getSnr(), satellite.usedInFix());
            used += satellite.usedInFix() ? 1 : 0;
        }
        data.fixedSatelliteCount = used;
        data.satelliteCount = count;
        // Counts empty reports in a row: three empty events give 3, and any report with a
        // satellite resets it to 0.
        data.staleCount = count == 0 ? data.staleCount + 1 : 0;
    }

    // Abstract before API 30.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
