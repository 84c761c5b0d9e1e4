/*
 * Click handler that hands the whole job to the activity's loadFoodMarkers and keeps no state
 * besides the activity.
 */
package app.core;

import android.view.View;

import cds.app.module.MainActivity;

/**
 * Loads the favourite places (the food markers) around the chosen point.
 */
public final class TerfavoritClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TerfavoritClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadFoodMarkers();
    }
}
