/*
 * Launches MainActivity with AdNetwork recording SDK starts and ad requests. It checks which
 * requests the screen makes, what the interstitial request carries for personalised and
 * non-personalised ads, and that the activity's lifecycle reaches the banner.
 */
package cds.app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.core.AdRequestInfo;
import app.core.Interstitial;
import app.core.StringDecryptor;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdNetwork;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void clearNetwork() {
        // AdNetwork's counters are static, so they are zeroed before each test to count only that
        // test's launch.
        AdNetwork.starts = 0;
        AdNetwork.requests.clear();
    }

    /** Opens MainActivity as the launcher does, with personalizedAds and interstitialAd set before onCreate. */
    private static ActivityController<MainActivity> open(boolean personalised, Interstitial loaded) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(TestHost.app(), MainActivity.class));
        // c.get() gives the instance before onCreate runs, so these field values are what onCreate
        // sees.
        c.get().personalizedAds = personalised;
        c.get().interstitialAd = loaded;
        c.setup();
        // Runs whatever the launch posted to the main looper before the test inspects the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    @Test
    public void openingMainScreenStartsSdkThenRequestsInterstitialAndBanner() {
        MainActivity activity = TestHost.launch();
        assertEquals(1, AdNetwork.starts);
        // the personalised interstitial, the banner, and the banner's single retry after no fill
        assertEquals(3, AdNetwork.requests.size());
        AdNetwork.Request interstitial = AdNetwork.requests.get(0);
        assertEquals(activity.getString(R.string.interitial_ad_unit), interstitial.adUnitId());
        // A personalised request adds no network extras at all.
        assertTrue(((AdRequestInfo) interstitial.info()).networkExtras.isEmpty());
        // Both banner requests carry the very same request object, so the retry reuses it instead
        // of building a new one.
        assertSame(activity.adView.request, AdNetwork.requests.get(1).info());
        assertSame(activity.adView.request, AdNetwork.requests.get(2).info());
        assertNull(activity.interstitialAd);
    }

    @Test
    public void nonPersonalisedRequestCarriesAdMobFlagAndNoFillClearsAd() {
        MainActivity activity = open(false, new Interstitial()).get();
        AdRequestInfo request = (AdRequestInfo) AdNetwork.requests.get(0).info();
        // Non-personalised mode puts an int 1 into AdMobAdapter's extras under a decoded key; the
        // interstitial set before launch is null afterwards.
        assertEquals(1, request.networkExtras.get(AdMobAdapter.class).getInt(StringDecryptor.decodeString(-7160166371201268616L)));
        assertNull(activity.interstitialAd);
    }

    @Test
    public void screenLifecycleReachesBanner() {
        ActivityController<MainActivity> c = open(true, null);
        AdView banner = c.get().adView;
        c.pause();
        assertTrue(banner.paused);
        c.resume();
        assertFalse(banner.paused);
        // Destroy is reached through pause and stop, in the order Android drives them.
        c.pause().stop().destroy();
        assertTrue(banner.destroyed);
    }
}
