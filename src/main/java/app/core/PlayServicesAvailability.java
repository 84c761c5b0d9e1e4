/*
 * Checks the installed Play services package and, when the check fails, builds a dialog that sends
 * the user to fix it. isAvailable decides the code, isUserResolvableError tells whether a dialog
 * applies, and getErrorDialog builds it. The shared INSTANCE holds no state.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;

/**
 * Checks the Play services package on the device, with the result codes of Play services:
 * 0 available, 1 missing, 2 too old, 3 disabled.
 */
public final class PlayServicesAvailability {
    public static final PlayServicesAvailability INSTANCE = new PlayServicesAvailability();
    public static final String PACKAGE = "com.google.android.gms";

    public int isAvailable(Context context, int minVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The missing-package check comes first, so a missing install is never reported as too
            // old or disabled.
            return ConnectionResult.SERVICE_MISSING;
        }
        // versionCode is compared as it stands. With minVersion 12451000, an installed 12000000
        // gives 2 even if the package is also disabled.
        if (info.versionCode < minVersion) {
            return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        }
        // When applicationInfo is null, the enabled state is unknown and the package counts as
        // available.
        return info.applicationInfo != null && !info.applicationInfo.enabled ? ConnectionResult.SERVICE_DISABLED : ConnectionResult.SUCCESS;
    }

    /** Missing, too old and disabled can all be put right by the user. */
    public boolean isUserResolvableError(int code) {
        return code == ConnectionResult.SERVICE_MISSING || code == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED || code == ConnectionResult.SERVICE_DISABLED;
    }

    /**
     * A dialog whose button opens the Play services page (the store for 1 and 2, the app's
     * settings for 3) with the request code; cancelling it runs the listener.
     */
    public Dialog getErrorDialog(final Activity activity, final int code, final int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage(code == ConnectionResult.SERVICE_DISABLED ? "Enable Google Play services to show the map." : "Install or update Google Play services to show the map.")
                .setPositiveButton(code == ConnectionResult.SERVICE_DISABLED ? "Enable" : "Get", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = code == ConnectionResult.SERVICE_DISABLED
                                ? new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PACKAGE))
                                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
                        // startActivityForResult lets the activity see the return in
                        // onActivityResult under requestCode.
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setOnCancelListener(cancelListener)
                .create();
    }
}
