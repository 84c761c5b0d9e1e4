/*
 * Posts or replaces a single GPS status notification under a fixed id. Its icon depends on whether
 * there is a fix.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import cds.app.module.R;

/**
 * Posts the GPS status notification; each call replaces the last one.
 */
public final class NotificationHelper {
    private static final String CHANNEL_ID = "gps_status";
    public static final int NOTIFICATION_ID = 1224;

    public static void show(Context context, String title, String text, boolean hasFix) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O. Creating one again with the same id does not add
            // a second channel, so doing it on every show keeps just one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "GPS status", NotificationManager.IMPORTANCE_LOW));
        }
        // Reusing the same id replaces the previous notification, and setOnlyAlertOnce stops
        // updates from alerting again.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(hasFix ? R.drawable.ic_launch : R.drawable.ic_cancel)
                .setContentTitle(title).setContentText(text).setOnlyAlertOnce(true).build());
    }
}
