/*
 * Cancel listener that finishes the given activity when the Play services dialog is cancelled
 * rather than closed through its button.
 */
package app.core;

import android.content.DialogInterface;

import cds.app.module.MainActivity;

/**
 * Closes the screen when the Play services dialog is cancelled: without them there is no map.
 */
public final class PlayServicesCancelListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;

    public PlayServicesCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
