/*
 * Static helpers that set up the Robolectric host before MainActivity starts: permissions, a Play
 * services package, a bindable location service and a reset Dexter prompt. launchGranted chains
 * these in that order and then calls launch. Tests that need one condition missing call the
 * helpers one by one instead. waitFor lets asynchronous work finish by idling the main looper
 * repeatedly until a real-time deadline.
 */
package cds.app.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.core.StringDecryptor;

import cds.app.module.gpsservices.MyBackgroundServices;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the host (a phone) gives the app before a test runs it. */
public final class TestHost {

    /** The permission names the app checks and asks for: hidden ids in MainActivity, platform names elsewhere. */
    static final long[] PERMISSION_IDS = {-7160189491010222984L, -7160189113053100936L, -7160189946276756360L,
            -7160190118075448200L, -7160165048351341448L, -7160165907344800648L, -7160165529387678600L,
            -7160167045511134088L, -7160166422740876168L, -7160166182222707592L};

    public static Application app() {
        // Every helper acts on the application Robolectric builds for the current test, so grants
        // and installed packages last only until that test ends.
        return RuntimeEnvironment.getApplication();
    }

    /** Grants every location permission the app checks, as a user who allowed them, with no prompt left open. */
    public static void grantLocation() {
        newPrompt();
        allowLocation();
    }

    /**
     * Dexter keeps its state in a static field, which outlives a test here (it would not outlive the
     * app's process): a prompt an earlier test left open would hold every later check back, so it is dropped.
     */
    public static void newPrompt() {
        try {
            // If Dexter has no field named instance, the ReflectiveOperationException becomes an
            // AssertionError, so setup fails at once instead of leaving the old prompt in place.
            java.lang.reflect.Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
            dexter.setAccessible(true);
            dexter.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void allowLocation() {
        // The decoded names are granted first, then the two platform location names, so both
        // spellings of the permissions the app checks are granted.
        for (long id : PERMISSION_IDS) {
            shadowOf(app()).grantPermissions(StringDecryptor.decodeString(id));
        }
        shadowOf(app()).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
    }

    /** Installs an enabled Play services package at the version the app asks for. */
    public static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        // The package gets the client library's own required version, so isAvailable reports 0.
        // Requiring one more than this version makes it report 2.
        info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** Lets bindService hand MainActivity the location service's own binder. */
    public static MyBackgroundServices bindableLocationService() {
        // The service is built but never created or started. Only its binder field is registered
        // for the component, so a bindService call from the activity receives that binder.
        MyBackgroundServices service = Robolectric.buildService(MyBackgroundServices.class).get();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), MyBackgroundServices.class), service.binder);
        return service;
    }

    /** Grants location, installs Play services, and launches MainActivity from the launcher intent. */
    public static MainActivity launchGranted() {
        grantLocation();
        installPlayServices();
        bindableLocationService();
        return launch();
    }

    /** Launches MainActivity as the launcher does and lets the main thread settle. */
    public static MainActivity launch() {
        // The launcher action and category make the launch look like a start from the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // setup runs create, start and resume. The idle then runs anything they posted to the main
        // thread, such as service connection callbacks, before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main thread until cond holds, for at most 5 s of real time. */
    public static boolean waitFor(BooleanSupplier cond) {
        // The deadline uses real time because sleeping does not advance Robolectric's clock. Each
        // round idles, checks and then sleeps 20 ms so background threads such as HTTP calls can
        // post their results. An interrupt ends the wait as a failure.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
