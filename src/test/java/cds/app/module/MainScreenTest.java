/*
 * Robolectric tests of MainActivity's screen behaviour. Each test first arranges through TestHost
 * what the host offers: saved preferences, granted permissions, an installed Play services package
 * and a bindable location service. That setup comes before the launch, because the assertions read
 * what the activity did while starting. The tests then drive the screen with clicks, back presses
 * and permission answers. They read the outcome from Robolectric shadows, such as started intents
 * and the latest dialog or toast, and from fields the activity exposes, such as map,
 * progressDialog and gpsSwitch.
 */
package cds.app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import app.core.PlayServicesAvailability;
import app.core.StringDecryptor;

import com.google.android.gms.common.GoogleApiAvailability;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void opensWithEveryViewAndTheSavedSwitchState() {
        // The true value goes under the decoded preference file and key before launch. commit
        // writes it synchronously, unlike apply, so the value is already stored when the activity
        // starts and sets gpsSwitch.
        TestHost.app().getSharedPreferences(StringDecryptor.decodeString(-7160177662670289800L), Context.MODE_PRIVATE).edit()
                .putBoolean(StringDecryptor.decodeString(-7160174067782663048L), true).commit();
        MainActivity activity = TestHost.launch();
        // Every id is looked up on the launched activity, and a null from findViewById fails the
        // test, so each listed view must be in the inflated layout.
        for (int id : new int[] {R.id.tvLatitude, R.id.tvLongitude, R.id.tvAcc, R.id.gpsText_Off, R.id.gpsText_ON, R.id.tvInfo,
                R.id.traffic_on, R.id.clear_map, R.id.imgMyLocation, R.id.gf_terfavorit, R.id.gf_terlaris, R.id.settings,
                R.id.aboutme, R.id.nettool, R.id.shopeFood, R.id.grbFood, R.id.adView, R.id.frame}) {
            assertNotNull(activity.findViewById(id));
        }
        assertTrue(activity.gpsSwitch.isChecked());
    }

    @Test
    public void aboutNetworkAndSettingsButtonsOpenTheirScreens() {
        MainActivity activity = TestHost.launch();
        ShadowActivity shadow = shadowOf(activity);
        activity.aboutFab.performClick();
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // The about button is expected to show an AlertDialog titled with app_name;
        // getLatestAlertDialog returns the most recent one Robolectric recorded.
        assertEquals(activity.getString(R.string.app_name), shadowOf(about).getTitle().toString());
        activity.netToolFab.performClick();
        // getNextStartedActivity removes and returns the earliest started intent not yet read,
        // which here is the one the network button started.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadow.getNextStartedActivity().getAction());
        activity.settingsFab.performClick();
        // The settings screen must be started for a result under activity.activityRequestCode, so
        // that its result comes back to the activity under that code.
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(activity.activityRequestCode, settings.requestCode);
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsOnceShowsToast() {
        MainActivity activity = TestHost.launch();
        // The first press should only show the decoded toast and leave the activity open. The
        // second press, made straight after, falls inside the two-second window and should finish
        // the activity.
        activity.onBackPressed();
        assertEquals(StringDecryptor.decodeString(-7160191144572631944L), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAnswerToPermissionRequest99ShowsToast() {
        MainActivity activity = TestHost.launch();
        // Request code 99 is answered with empty permission and result arrays, and the decoded
        // toast is still expected, so an answer that names no permission must be handled.
        activity.onRequestPermissionsResult(99, new String[0], new int[0]);
        assertEquals(StringDecryptor.decodeString(-7160166792108063624L), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPlayServicesTheErrorDialogShowsAndNoMapIsMade() {
        // Location is granted and the service is bindable, but no Play services package is
        // installed, so the availability check fails. The test expects its error dialog and no map
        // fragment in R.id.frame.
        TestHost.grantLocation();
        TestHost.bindableLocationService();
        MainActivity activity = TestHost.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.frame));
        dialog.cancel();
        // The main looper is idled so any work that cancel posted to the main thread runs before
        // the check that the activity is finishing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapButtonsDoNothingWithoutAMap() {
        TestHost.grantLocation();
        // A last known GPS location is set, but without Play services there is no map. Each of the
        // four buttons is clicked to show it copes with map being null, without finishing the
        // activity or leaving the progress dialog up.
        shadowOf((LocationManager) TestHost.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
        TestHost.bindableLocationService();
        MainActivity activity = TestHost.launch(); // no Play services: no map
        for (int id : new int[] {R.id.clear_map, R.id.traffic_on, R.id.imgMyLocation, R.id.shopeFood}) {
            activity.findViewById(id).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(activity.map);
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void locationDeniedAtThePromptKeepsTheScreenAllowedMakesItAnewWithItsMap() {
        // newPrompt drops prompt state kept from an earlier test, so the activity's permission
        // check opens a fresh Dexter prompt that Robolectric records as a started DexterActivity.
        TestHost.newPrompt();
        TestHost.bindableLocationService();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = screen.get();
        // The recorded intent is built into a real DexterActivity, so its permission request can
        // be answered the way the system would answer it.
        DexterActivity prompt = Robolectric.buildActivity(DexterActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, given once for each of the two requested
        // permissions.
        prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {-1, -1}); // both denied
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A denial must leave the same activity instance in place, still without a map fragment.
        assertSame(first, screen.get());
        assertNull(first.getSupportFragmentManager().findFragmentById(R.id.frame));

        first.checkLocationPermissions(); // asked again, and allowed this time
        // The grants and Play services are set after the new check has started a prompt, but
        // before that prompt's activity is built, so the prompt finds the permissions granted. The
        // wait succeeds only when the controller holds a new instance that has a map, meaning the
        // screen was recreated.
        TestHost.allowLocation();
        TestHost.installPlayServices();
        Robolectric.buildActivity(DexterActivity.class, shadowOf(first).getNextStartedActivity()).setup();
        assertTrue(TestHost.waitFor(() -> screen.get() != first && screen.get().map != null));
    }

    @Test
    public void withOnlyThePromptsTwoPermissionsTheScreenKeepsItsMap() {
        TestHost.newPrompt();
        // Only these two decoded permissions are granted, not the full set that allowLocation
        // grants, and a map is still expected.
        shadowOf(TestHost.app()).grantPermissions(StringDecryptor.decodeString(-7160166422740876168L), StringDecryptor.decodeString(-7160166182222707592L));
        TestHost.installPlayServices();
        TestHost.bindableLocationService();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestHost.waitFor(() -> screen.get().map != null));
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentById(R.id.frame));
    }

    @Test
    public void playServicesCheckTellsMissingOldDisabledAndAvailable() {
        Context context = TestHost.app();
        PlayServicesAvailability check = PlayServicesAvailability.INSTANCE;
        // isAvailable returns ConnectionResult-style codes. It gives 1 (SERVICE_MISSING) with no
        // package, 0 (SUCCESS) when the installed version meets the required one, 2
        // (SERVICE_VERSION_UPDATE_REQUIRED) when one more than the installed version is required,
        // and 3 (SERVICE_DISABLED) for a disabled package.
        assertEquals(1, check.isAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE));
        TestHost.installPlayServices();
        assertEquals(0, check.isAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE));
        assertEquals(2, check.isAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE + 1));
        // getInternalMutablePackageInfo returns the shadow's own stored record, so disabling it
        // here changes what the next isAvailable call sees.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(PlayServicesAvailability.PACKAGE);
        info.applicationInfo.enabled = false;
        assertEquals(3, check.isAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE));
        assertTrue(check.isUserResolvableError(3));
        assertFalse(check.isUserResolvableError(0));
    }
}
