/*
 * Click handler that flips the map's traffic layer by reading its state and setting the opposite.
 */
package app.core;

import android.view.View;

import cds.app.module.MainActivity;

/**
 * Turns the map's traffic layer on or off.
 */
public final class TrafficClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TrafficClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before the map is ready are ignored.
        if (activity.map == null) return;
        activity.map.setTrafficEnabled(!activity.map.isTrafficEnabled());
    }
}
