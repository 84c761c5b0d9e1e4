/*
 * Click handler that starts SettingActivity for a result, using the activity's activityRequestCode
 * so onActivityResult can tell this return from others.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import cds.app.module.MainActivity;
import cds.app.module.SettingActivity;

/**
 * Opens the settings screen; its result comes back with the activity's request code.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, SettingActivity.class), activity.activityRequestCode);
    }
}
