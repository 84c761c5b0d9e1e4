/*
 * Click handler that sends a low-priority API request, tagged shopefood, with the activity's
 * parameters.
 */
package app.core;

import android.view.View;

import cds.app.module.MainActivity;

/**
 * Asks the API for the ShopeFood places near the request's location; MapDataCallback puts them on
 * the map and dismisses the progress dialog.
 */
public final class ShopeFoodClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShopeFoodClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Returns before showing progress while the map is not ready, so no dialog is left open
        // with nowhere to draw results.
        if (activity.map == null) return;
        activity.showProgress();
        ApiRequest.Builder<Object> builder = new ApiRequest.Builder<>("shopefood");
        builder.addParams(activity.buildRequestParams());
        builder.tag = "shopefood";
        builder.priority = RequestPriority.LOW;
        new ApiRequest<>(builder).getAsJSONObject(new MapDataCallback(activity));
    }
}
