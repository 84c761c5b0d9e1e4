/*
 * Feeds GPS fixes through Robolectric's LocationManager shadow and checks where they surface:
 * MainActivity's labels, the fix held by the my-location button, the last-location task, the bound
 * MyBackgroundServices and its foreground notification, the sticky LocationEvent, and the stop
 * request in the service's start intent. The clock and main looper are simulated, so feed advances
 * time and drains the looper after each fix, and many results only appear after idle().
 */
package cds.app.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.core.EventBus;
import app.core.FusedLocationClient;
import app.core.LocationEvent;
import app.core.LocationTaskImpl;
import app.core.StringDecryptor;

import cds.app.module.gpsservices.MyBackgroundServices;

import com.google.android.gms.tasks.TaskExecutors;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /** Feeds a GPS fix 4 s (the requested interval) after the last one. */
    private static void feed(double latitude, double longitude, float accuracy) {
        // Under Robolectric this moves the simulated clock forward instead of blocking, so each
        // fix is stamped 4 s after the previous one.
        SystemClock.sleep(4000);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow hands the fix to registered listeners and also records it as the provider's
        // last known location, which later launches read.
        shadowOf((LocationManager) TestHost.app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static double stickyLatitude() {
        // Sticky events are kept one per class, so this reads the latest LocationEvent; it throws
        // NullPointerException if none was posted.
        return ((LocationEvent) EventBus.getDefault().stickyEvents.get(LocationEvent.class)).location.getLatitude();
    }

    /** The fix held by the my-location button's click listener. */
    private static Location buttonFix(MainActivity activity) throws IllegalAccessException {
        View.OnClickListener listener = shadowOf(activity.myLocationImage).getOnClickListener();
        // The listener keeps the fix in a private field of its own class. The first field typed
        // Location is read, and an AssertionError names a listener that holds none.
        for (Field field : listener.getClass().getDeclaredFields()) {
            if (field.getType() == Location.class) {
                field.setAccessible(true);
                return (Location) field.get(listener);
            }
        }
        throw new AssertionError(listener);
    }

    @Test
    public void labelsShowEachFix() {
        MainActivity activity = TestHost.launchGranted();
        feed(-6.2, 106.8, 12f);
        // Labels show plain decimal text: −6.2 appears as -6.2, and the float accuracy 12f as
        // 12.0.
        assertEquals("-6.2", text(activity, R.id.tvLatitude));
        assertEquals("106.8", text(activity, R.id.tvLongitude));
        assertEquals("12.0", text(activity, R.id.tvAcc));
        feed(-6.3, 106.9, 4f);
        assertEquals("-6.3", text(activity, R.id.tvLatitude));
        assertEquals("106.9", text(activity, R.id.tvLongitude));
        assertEquals("4.0", text(activity, R.id.tvAcc));
    }

    @Test
    public void myLocationButtonGetsLastFixUntilStop() throws IllegalAccessException {
        feed(-7.25, 112.75, 5f);
        // onResume adds the button's listener before the last-location task completes
        MainActivity activity = TestHost.launchGranted();
        // The fix fed before launch is the last known location, and the button ends up holding it.
        assertEquals(-7.25, buttonFix(activity).getLatitude(), 0);

        feed(-7.5, 112.5, 5f);
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnResume(activity); // asks for the fix again, but the stop comes before the answer
        host.callActivityOnPause(activity);
        host.callActivityOnStop(activity);
        idle();
        // The late answer never replaces the held fix: the button still has −7.25, not −7.5.
        assertEquals(-7.25, buttonFix(activity).getLatitude(), 0);
    }

    @Test
    public void listenerAddedAfterCompletionGetsResult() {
        TestHost.grantLocation();
        feed(1.25, 2.5, 3f);
        // idle lets the task complete before any listener is added, so the listener below joins a
        // task that has already finished.
        LocationTaskImpl<Location> task = (LocationTaskImpl<Location>) new FusedLocationClient(TestHost.app()).getLastLocation();
        idle();
        List<Object> results = new ArrayList<>();
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, results::add);
        // The listener runs on the main-thread executor, so its result only arrives after this
        // idle.
        idle();
        assertEquals(1.25, ((Location) results.get(0)).getLatitude(), 0);
    }

    @Test
    public void binderGivesServiceBackAfterEachStartAndOneUpdateListenerUntilDestroy() {
        TestHost.grantLocation();
        TestHost.installPlayServices();
        feed(0.5, 0.5, 1f);
        MyBackgroundServices service = TestHost.bindableLocationService();
        MainActivity activity = TestHost.launch();
        // After launch the activity is bound to the same service instance the host handed out.
        assertTrue(activity.serviceBound);
        assertSame(service, activity.locationService);

        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        ShadowLocationManager gps = shadowOf((LocationManager) TestHost.app().getSystemService(Context.LOCATION_SERVICE));
        host.callActivityOnPause(activity);
        // Pausing drops the GPS update request even though the binding lasts until stop.
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        host.callActivityOnStop(activity);
        assertFalse(activity.serviceBound);
        host.callActivityOnRestart(activity);
        host.callActivityOnStart(activity);
        host.callActivityOnResume(activity);
        idle();
        assertTrue(activity.serviceBound);
        // Coming back to the foreground rebinds and leaves exactly one request, not one per
        // resume.
        assertEquals(1, gps.getLocationRequests(LocationManager.GPS_PROVIDER).size());
        host.callActivityOnDestroy(activity);
        assertTrue(gps.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void resultSetsLastLocationAndReplacesStickyEvent() {
        TestHost.grantLocation();
        feed(3.5, 4.5, 1f);
        ServiceController<MyBackgroundServices> controller = Robolectric.buildService(MyBackgroundServices.class);
        // Hidden names: no NotificationManager, onCreate stops at createNotificationChannel
        assertThrows(NullPointerException.class, controller::create);
        MyBackgroundServices service = controller.get();
        idle();
        // Even with create cut short, the last known fix reaches lastLocation once the looper
        // drains.
        assertEquals(3.5, service.lastLocation.getLatitude(), 0);

        // no ActivityManager: the callback stops at getRunningServices
        assertThrows(NullPointerException.class, () -> feed(5.5, 6.5, 2f));
        // Both the service field and the sticky event are updated before the callback throws; the
        // next fix replaces the sticky event.
        assertEquals(5.5, service.lastLocation.getLatitude(), 0);
        assertEquals(5.5, stickyLatitude(), 0);
        assertThrows(NullPointerException.class, () -> feed(7.5, 8.5, 2f));
        assertEquals(7.5, stickyLatitude(), 0);

        controller.destroy(); // ends the updates and the handler's thread
        feed(9.5, 9.5, 1f);
        // After destroy a new fix no longer reaches the service, and the handler's thread has to
        // finish.
        assertEquals(7.5, service.lastLocation.getLatitude(), 0);
        Thread thread = service.handler.getLooper().getThread();
        assertTrue(TestHost.waitFor(() -> !thread.isAlive()));
    }

    @Test
    public void unbindGoesForegroundWithLastFixAndRebindLeavesIt() {
        TestHost.grantLocation();
        feed(3.5, 4.5, 1f);
        ServiceController<MyBackgroundServices> controller = Robolectric.buildService(MyBackgroundServices.class);
        assertThrows(NullPointerException.class, controller::create);
        idle();
        MyBackgroundServices service = controller.get();
        // Unbinding with a last fix in hand puts the service in the foreground; the title joins
        // latitude, longitude and accuracy with two decoded separators.
        controller.bind().unbind();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("3.5" + StringDecryptor.decodeString(-7160172281076267912L) + "4.5" + StringDecryptor.decodeString(-7160172289666202504L) + "1.0",
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertFalse(shadowOf(service).isForegroundStopped());
        // Rebinding takes the service out of the foreground again.
        controller.rebind();
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void notificationExtraStopsTrackingAndService() {
        TestHost.grantLocation();
        String tracking = StringDecryptor.decodeString(-7160172074917837704L);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(TestHost.app());
        prefs.edit().putBoolean(tracking, true).commit();
        Intent intent = new Intent(TestHost.app(), MyBackgroundServices.class)
                .putExtra(StringDecryptor.decodeString(-7160173011220708232L), true);
        ServiceController<MyBackgroundServices> controller = Robolectric.buildService(MyBackgroundServices.class, intent);
        assertThrows(NullPointerException.class, controller::create);
        // The start command reads the decoded extra as true, stops the service itself and clears
        // the tracking preference.
        controller.startCommand(0, 1);
        MyBackgroundServices service = controller.get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(prefs.getBoolean(tracking, true));
        feed(9.5, 9.5, 1f);
        // No location is taken after the stop, so lastLocation stays null.
        assertNull(service.lastLocation);
    }
}
