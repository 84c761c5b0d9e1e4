/*
 * Static holder: infoListener is a shared slot that any caller may set, and initialize passes on
 * the ad SDK's start signal.
 */
package app.core;

import android.content.Context;

import com.google.android.gms.ads.AdNetwork;

/** Holds the listener that shows GPS info, and starts the ad SDK. */
public final class InfoHolder {

    public static InfoListener infoListener;

    /** Starts the ad SDK; the listener hears on the main thread when it is ready. */
    public static void initialize(Context context, final AdsInitListener listener) {
        // The listener receives a new AdsInitStatus, which holds no data.
        AdNetwork.start(() -> listener.onInitializationComplete(new AdsInitStatus()));
    }
}
