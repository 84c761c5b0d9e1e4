/*
 * Click handler that calls clear on the activity's map; when no map is set, the click is ignored
 * instead of throwing.
 */
package app.core;

import android.view.View;

import cds.app.module.MainActivity;

/**
 * Removes every marker from the map.
 */
public final class ClearMapClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ClearMapClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.map == null) return;
        activity.map.clear();
    }
}
