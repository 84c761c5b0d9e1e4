/*
 * Gathers notification fields and applies them in build(). Ongoing, priority, small icon and time
 * come from the fields, and the channel id is applied only on Android O and later. Flags set
 * through setFlag are OR-ed onto the built notification, on top of the builder's own flags.
 */
package app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/** Collects a notification's parts and builds it with the platform Notification.Builder. */
public class NotificationBuilder {
    public boolean ongoing;
    public int priority;
    /** Carries the icon, time and flags the caller sets. */
    public final Notification notification = new Notification();
    public String channelId;
    private final Notification.Builder builder;

    public NotificationBuilder(Context context, String channelId) {
        builder = new Notification.Builder(context);
        this.channelId = channelId;
    }

    public void addAction(int icon, CharSequence title, PendingIntent intent) {
        builder.addAction(new Notification.Action(icon, title, intent));
    }

    public void setContentTitle(CharSequence title) {
        builder.setContentTitle(title);
    }

    public void setContentText(CharSequence text) {
        builder.setContentText(text);
    }

    public void setSubText(CharSequence text) {
        builder.setSubText(text);
    }

    public void setFlag(int mask, boolean value) {
        // Sets or clears the bits of mask. With flags 0x2, setFlag(0x10, true) gives 0x12, and
        // setFlag(0x2, false) then gives 0x10.
        notification.flags = value ? notification.flags | mask : notification.flags & ~mask;
    }

    public Notification build() {
        builder.setOngoing(ongoing).setPriority(priority).setSmallIcon(notification.icon).setWhen(notification.when);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        Notification built = builder.build();
        // OR only adds bits, so a flag the builder set from ongoing stays set even if setFlag
        // cleared it here.
        built.flags |= notification.flags;
        return built;
    }
}
