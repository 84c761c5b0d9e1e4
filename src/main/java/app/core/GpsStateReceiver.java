/*
 * The receiver holds no state; each time a broadcast arrives, it finds the listener through
 * ServiceGpsUp's static gpsTask.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cds.app.module.gpsservices.ServiceGpsUp;

/**
 * Registered by ServiceGpsUp for the GPS state broadcast: asks the running task's listener for
 * GPS fixes again.
 */
public final class GpsStateReceiver extends BroadcastReceiver {

    /**
     * The service argument is not kept.
     */
    public GpsStateReceiver(ServiceGpsUp service) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read once into a local, so the null checks and the call see the same task.
        ServiceGpsUp.GpsUpdateTask task = ServiceGpsUp.gpsTask;
        if (task != null && task.locationListener != null) {
            task.locationListener.restartUpdates();
        }
    }
}
