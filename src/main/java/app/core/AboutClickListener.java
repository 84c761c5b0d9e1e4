/*
 * Click handler that opens a dialog titled with the app's name and showing the about text; the OK
 * button has no listener of its own, so pressing it only dismisses the dialog.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

import cds.app.module.MainActivity;
import cds.app.module.R;

/**
 * Shows what the app is, under its name.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AboutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity).setTitle(R.string.app_name)
                .setMessage(R.string.about_text).setPositiveButton(android.R.string.ok, null).show();
    }
}
