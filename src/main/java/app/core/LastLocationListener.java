package app.core;

import android.location.Location;

import cds.app.module.gpsservices.MyBackgroundServices;

/** Stores the last known location in the service. */
public class LastLocationListener implements SuccessListener {
    private final MyBackgroundServices service;

    public LastLocationListener(MyBackgroundServices service) {
        this.service = service;
    }

    @Override
    public void onSuccess(Object location) {
        service.lastLocation = (Location) location;
    }
}
