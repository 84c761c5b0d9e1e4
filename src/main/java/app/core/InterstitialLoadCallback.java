/*
 * Callback whose result is stored in MainActivity's interstitialAd field, overwritten on each load
 * outcome.
 */
package app.core;

import cds.app.module.MainActivity;

/** Keeps a loaded interstitial in the activity's interstitialAd and clears it when a load fails. */
public class InterstitialLoadCallback {

    public final MainActivity activity;

    public InterstitialLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void onAdLoaded(Interstitial ad) {
        activity.interstitialAd = ad;
    }

    public void onAdFailedToLoad(int code) {
        // Clearing means that a failure after an earlier success leaves no ad held; the error code
        // is not kept.
        activity.interstitialAd = null;
    }
}
