/*
 * Success listener that copies the delivered location into the service's lastLocation field.
 */
package app.core;

import android.location.Location;

import cds.app.module.gpsservices.MyBackgroundServices;

import com.google.android.gms.tasks.OnSuccessListener;

/** Stores the last known location in the service. */
public class LastLocationListener implements OnSuccessListener<Location> {
    private final MyBackgroundServices service;

    public LastLocationListener(MyBackgroundServices service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Location location) {
        // Play services may deliver null when no location is known, and that null overwrites any
        // earlier value.
        service.lastLocation = location;
    }
}
