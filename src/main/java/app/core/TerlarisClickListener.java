/*
 * Click handler that hands the whole job to the activity's loadShopMarkers and keeps no state
 * besides the activity.
 */
package app.core;

import android.view.View;

import cds.app.module.MainActivity;

/**
 * Loads the best-selling places (the shop markers) around the chosen point.
 */
public final class TerlarisClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TerlarisClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadShopMarkers();
    }
}
