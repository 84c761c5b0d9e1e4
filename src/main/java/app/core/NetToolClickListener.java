/*
 * Click handler that starts the system wireless settings screen from the activity; no result comes
 * back to the app.
 */
package app.core;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cds.app.module.MainActivity;

/**
 * Opens the device's network settings.
 */
public final class NetToolClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NetToolClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
