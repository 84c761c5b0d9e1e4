/*
 * Change listener for the GPS switch; each toggle saves the new state, then starts or stops
 * ServiceGpsUp to match.
 */
package app.core;

import android.content.Intent;
import android.widget.CompoundButton;

import cds.app.module.MainActivity;
import cds.app.module.gpsservices.ServiceGpsUp;

/**
 * Saves the GPS switch under the key MainActivity restores it from, and starts or stops the GPS
 * status service.
 */
public final class GpsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public GpsSwitchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The key comes from StringDecryptor at each call; apply updates memory at once and writes
        // the file asynchronously.
        activity.prefsEditor.putBoolean(StringDecryptor.decodeString(-7160174067782663048L), isChecked).apply();
        Intent intent = new Intent(activity, ServiceGpsUp.class);
        if (isChecked) {
            // Starting a service that is already running just delivers another start; stopping one
            // that isn't running does nothing.
            activity.startService(intent);
        } else {
            activity.stopService(intent);
        }
    }
}
