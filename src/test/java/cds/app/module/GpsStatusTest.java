/*
 * Drives ServiceGpsUp and MainActivity through a LocationManager shadow that keeps legacy
 * GpsStatus listeners and replays a chosen satellite list. Tests cover the service switch, the
 * info text and notification, a satellite count that drops while the timer runs, the stable-fix
 * broadcast and the restart of a silent listener. The service's timer is static: tests cancel it
 * to run its task by hand, and the After hook cancels it so it cannot fire into later tests.
 */
package cds.app.module;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.core.NotificationHelper;
import app.core.StringDecryptor;

import cds.app.module.gpsservices.ServiceGpsUp;

import java.util.concurrent.CopyOnWriteArraySet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpsStatusTest.Phone.class)
public class GpsStatusTest {

    /** LocationManager as phones have it for apps targeting API 30. */
    @Implements(LocationManager.class)
    public static class Phone extends ShadowLocationManager {
        /**
         * Copy-on-write, so satellites() can iterate while a listener adds or removes itself
         * without ConcurrentModificationException.
         */
        final CopyOnWriteArraySet<GpsStatus.Listener> listeners = new CopyOnWriteArraySet<>();
        GnssStatus status;

        @Implementation
        protected boolean addGpsStatusListener(GpsStatus.Listener l) {
            return listeners.add(l);
        }

        @Implementation
        protected void removeGpsStatusListener(GpsStatus.Listener l) {
            listeners.remove(l);
        }

        @Implementation
        protected GpsStatus getGpsStatus(GpsStatus s) {
            // Ignores the object passed in and builds a fresh GpsStatus from the latest
            // GnssStatus, with 0 as the time to first fix.
            return GpsStatus.create(status, 0);
        }

        void satellites(int count, int used) {
            var builder = new GnssStatus.Builder();
            for (int i = 0; i < count; i++) {
                // Satellite i gets svid i + 1, C/N0 30, elevation 45 and azimuth 90, and only the
                // first used of them count as used in the fix: satellites(5, 4) gives svids 1 to 5
                // with four of them used.
                builder.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, 30, 45, 90, true, true, i < used, false, 0, false, 0);
            }
            status = builder.build();
            // The status is replaced before the loop, so a listener that calls getGpsStatus in
            // response gets the new list.
            for (GpsStatus.Listener l : listeners) {
                l.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
            }
        }

        void fix() {
            Location fix = new Location(GPS_PROVIDER);
            fix.setAccuracy(5);
            // Delivers a GPS fix with 5 m accuracy, then drains the main looper so work posted
            // there runs before the caller continues.
            simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Phone host() {
        // Shadow.extract returns the Phone shadow because @Config registers it for
        // LocationManager.
        return Shadow.extract(TestHost.app().getSystemService(Context.LOCATION_SERVICE));
    }

    static ServiceController<ServiceGpsUp> startService() {
        return Robolectric.buildService(ServiceGpsUp.class).create().startCommand(0, 1);
    }

    /** tvInfo's fix and satellite lines; notification title. */
    static boolean shows(MainActivity activity, boolean fix, int count, long titleId) {
        String text = activity.infoText.getText().toString();
        Notification n = shadowOf((NotificationManager) TestHost.app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationHelper.NOTIFICATION_ID);
        // All three checks must hold. The text starts with the decoded prefix exactly when fix is
        // true. Splitting on the decoded separator with limit −1 keeps trailing empty pieces and
        // must give count + 1 pieces, so 3 satellites give 4. The notification must exist and
        // carry the decoded title.
        return text.startsWith(StringDecryptor.decodeString(-7160170137887587208L)) == fix
                && text.split(StringDecryptor.decodeString(-7160170876621962120L), -1).length == count + 1
                && n != null && n.extras.getString(Notification.EXTRA_TITLE).equals(StringDecryptor.decodeString(titleId));
    }

    /** Its start needs a location. */
    static MainActivity launch() {
        host().setLastKnownLocation(GPS_PROVIDER, new Location(GPS_PROVIDER));
        return TestHost.launchGranted();
    }

    @After
    public void stopTimer() {
        if (ServiceGpsUp.timer != null) {
            ServiceGpsUp.timer.cancel();
        }
    }

    @Test
    public void switchStartsStopsServiceAndIsRestored() {
        MainActivity activity = launch();
        // Forgets services started during launch, so the next started service is the one the click
        // causes.
        shadowOf(TestHost.app()).clearStartedServices();
        activity.gpsSwitch.performClick();
        assertEquals(ServiceGpsUp.class.getName(), shadowOf(TestHost.app()).getNextStartedService().getComponent().getClassName());
        // A fresh launch shows the switch checked, so its state was kept outside the first
        // activity.
        var restarted = TestHost.launch();
        assertTrue(restarted.gpsSwitch.isChecked());

        var service = startService();
        // Captured before the click, so its removal can still be checked after destroy.
        var gps = ServiceGpsUp.gpsTask.locationListener;
        restarted.gpsSwitch.performClick();
        assertEquals(ServiceGpsUp.class.getName(), shadowOf(TestHost.app()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // After destroy, no status listener may remain on the shadow and the captured GPS listener
        // may no longer get updates; the next line also requires that no receiver is left for the
        // decoded action.
        assertTrue(host().listeners.isEmpty() && !host().getLocationUpdateListeners().contains(gps));
        assertTrue(shadowOf(TestHost.app()).getReceiversForIntent(new Intent(StringDecryptor.decodeString(-7160170623218891656L))).isEmpty());
    }

    @Test
    public void fixAndSatellitesShowInInfoAndNotification() {
        MainActivity activity = launch();
        startService();
        // Three satellites, none used and no fix, expect the no-fix text and the first title;
        // after a fix and five satellites with four used, the fix text and the second title are
        // expected.
        host().satellites(3, 0);
        assertTrue(TestHost.waitFor(() -> shows(activity, false, 3, -7160170670463531912L)));

        host().fix();
        host().satellites(5, 4);
        assertTrue(TestHost.waitFor(() -> shows(activity, true, 5, -7160170000448633736L)));
    }

    @Test
    public void fewerSatellitesNeverIndexPastTheList() {
        MainActivity activity = launch();
        startService();
        // With the timer cancelled, only the explicit run calls below update the data, one step at
        // a time.
        ServiceGpsUp.timer.cancel();
        var task = ServiceGpsUp.gpsTask;
        host().satellites(8, 0);
        host().satellites(3, 0);
        // Forcing the stale count 8 while the shadow holds only 3 makes this run face a list
        // shorter than its count; the later runs must settle on 3.
        task.locationListener.gpsData.satelliteCount = 8; // the count the timer read before the drop
        task.run();
        host().satellites(3, 0);
        task.run();
        task.run();
        assertTrue(TestHost.waitFor(() -> shows(activity, false, 3, -7160170670463531912L)));
    }

    @Test
    public void twentyAccurateReadingsBroadcastTheStableFix() {
        TestHost.grantLocation();
        startService();
        ServiceGpsUp.timer.cancel();
        host().fix();
        // Twenty runs on the one 5 m fix, with no timer running, are what produce the broadcast.
        for (int i = 0; i < 20; i++) {
            ServiceGpsUp.gpsTask.run();
        }
        Intent sent = shadowOf(TestHost.app()).getBroadcastIntents().get(0);
        assertEquals(StringDecryptor.decodeString(-7160170421355428744L), sent.getAction());
        assertEquals(1, sent.getIntExtra(StringDecryptor.decodeString(-7160170460010134408L), 0));
    }

    @Test
    public void silentListenerRestartedStaleDataCleared() {
        TestHost.grantLocation();
        startService();
        ServiceGpsUp.timer.cancel();
        var task = ServiceGpsUp.gpsTask;
        var listener = task.locationListener;
        host().fix();
        host().satellites(4, 0);
        Object request = host().getLocationRequests(GPS_PROVIDER).get(0);
        // Moving the last update 11 s into the past makes the next run treat the listener as
        // silent and request updates again, which replaces the request object.
        listener.lastUpdateTime -= 11000;
        task.run();
        assertTrue(listener.restarted);
        assertNotSame(request, host().getLocationRequests(GPS_PROVIDER).get(0));

        // Moving it a further 16 s back makes the next run clear both the fix flag and the
        // satellite count to 0.
        listener.lastUpdateTime -= 16000;
        task.run();
        assertEquals(0, listener.gpsData.hasFix);
        assertEquals(0, listener.gpsData.satelliteCount);
    }
}
