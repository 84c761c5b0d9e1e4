/*
 * Static counters and a request list let code read back what was asked of the network, and each
 * answer arrives on a later turn of the main loop.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the ad network behind the ad SDK (its start and its ad servers). It never serves
 * an ad: every request is recorded and answered "no fill" on the main thread.
 */
public final class AdNetwork {

    /** The answer code for a request the network has no ad for. */
    public static final int NO_FILL = 3;
    /** How many times the SDK was started. */
    public static int starts;
    /** Requests received, oldest first. */
    public static final List<Request> requests = new ArrayList<>();

    public record Request(String adUnitId, Object info) { }

    /** Receives the network's answer to one request. */
    public interface Listener {
        void onAdLoaded();

        void onAdFailedToLoad(int code);
    }

    /** Starts the SDK; ready runs on the main thread once it is up. */
    public static void start(Runnable ready) {
        starts++;
        new Handler(Looper.getMainLooper()).post(ready);
    }

    public static void request(String adUnitId, Object info, final Listener listener) {
        requests.add(new Request(adUnitId, info));
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(NO_FILL));
    }
}
