/*
 * Click handler that triggers the activity's shop marker load and then its food marker load, in
 * that order.
 */
package app.core;

import android.view.View;

import cds.app.module.MainActivity;

/**
 * Loads both kinds of places, shops and food, around the chosen point.
 */
public final class GrbFoodClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public GrbFoodClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadShopMarkers();
        activity.loadFoodMarkers();
    }
}
