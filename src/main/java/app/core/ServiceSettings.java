/*
 * Writes the tracking flag to the default shared preferences. apply saves in the background, so
 * the call returns before the disk write.
 */
package app.core;

import android.content.Context;
import android.preference.PreferenceManager;

public final class ServiceSettings {
    /** Stores whether the location service is tracking, under the key MyBackgroundServices.onUnbind reads. */
    public static void setTracking(Context context, boolean tracking) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(StringDecryptor.decodeString(-7160172074917837704L), tracking).apply();
    }
}
