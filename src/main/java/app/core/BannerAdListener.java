/*
 * Banner load listener for the activity's adView: a failure triggers one reload of the same
 * request, and success needs no action.
 */
package app.core;

import cds.app.module.MainActivity;

import com.google.android.gms.ads.AdNetwork;

/**
 * The banner's listener. When a load fails it asks once more with the same request; a second
 * failure leaves the banner empty.
 */
public class BannerAdListener implements AdNetwork.Listener {

    public final MainActivity activity;
    public final AdRequestInfo request;
    /**
     * Set before the reload and never cleared here, so each listener retries at most once in its
     * lifetime.
     */
    public boolean retried;

    public BannerAdListener(MainActivity activity, AdRequestInfo request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int code) {
        if (!retried) {
            retried = true;
            activity.adView.loadAd(request);
        }
    }
}
