/*
 * The static load passes the network's success or failure on to the callback; the Interstitial it
 * creates carries no state beyond its presence.
 */
package app.core;

import android.app.Activity;

import com.google.android.gms.ads.AdNetwork;

/** A full-screen ad; load asks the ad network for one and hands the answer to the callback. */
public final class Interstitial {

    public static void load(Activity activity, String adUnitId, AdRequestInfo request, final InterstitialLoadCallback callback) {
        AdNetwork.request(adUnitId, request, new AdNetwork.Listener() {
            @Override
            public void onAdLoaded() {
                // A new object is created on each success, so every load yields a distinct
                // instance.
                callback.onAdLoaded(new Interstitial());
            }

            @Override
            public void onAdFailedToLoad(int code) {
                callback.onAdFailedToLoad(code);
            }
        });
    }
}
