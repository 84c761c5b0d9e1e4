/*
 * End-to-end tests of MainActivity's place loaders and SettingActivity's request against a local
 * ApiServer. Before each test the server's base URL is set as a system property, and the server is
 * stopped after each test. places holds the same places.csv that the server answers from, so
 * markers can be checked against its raw rows. Loads run asynchronously, so each test clicks,
 * checks that the progress dialog is showing, and then uses TestHost.waitFor until markers, a
 * toast or a finishing activity show that the answer arrived.
 */
package cds.app.module;

import static android.location.LocationManager.GPS_PROVIDER;
import static app.core.StringDecryptor.decodeString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import app.core.ApiRequest;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import maprenderer.Renderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    private ApiServer server;
    private String places;

    @Before
    public void startServer() throws IOException {
        server = ApiServer.start();
        System.setProperty(ApiRequest.BASE_URL_PROPERTY, server.baseUrl());
        // The CSV is kept whole so assertPlaces can search it with contains. Its rows are
        // kind,name,lat,lng, separated by newlines.
        places = new String(ApiServer.class.getResourceAsStream("places.csv").readAllBytes());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static MainActivity launch() {
        LocationManager lm = TestHost.app().getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(GPS_PROVIDER, true);
        // A new Location holds 0, 0, which gives the activity a last location; tapMap then
        // supplies the point the loaders search around.
        shadowOf(lm).setLastKnownLocation(GPS_PROVIDER, new Location(GPS_PROVIDER));
        return TestHost.launchGranted();
    }

    /**
     * Markers are filtered by their icon. resourceId identifies the drawable of a resource icon,
     * and bitmap is set for bitmap icons.
     */
    private static List<Renderer.Marker> markers(MainActivity activity, Predicate<Renderer.Icon> icon) {
        return ((Renderer.Map) activity.map.delegate).markers.stream()
                .filter(m -> icon.test((Renderer.Icon) m.icon)).collect(Collectors.toList());
    }

    private void assertPlaces(List<Renderer.Marker> markers, String kind, long titleId, long snippetId) {
        assertEquals(markers.size(), markers.stream().map(m -> m.title).distinct().count()); // one marker a place
        for (Renderer.Marker m : markers) {
            // The title must be the decoded prefix plus a name that appears in places as
            // "kind,name,", so a shop name shown as food fails.
            assertTrue(m.title.startsWith(decodeString(titleId))
                    && places.contains(kind + "," + m.title.substring(decodeString(titleId).length()) + ","));
            // The position must match the end of some row. This relies on the parsed doubles
            // printing back as the CSV writes them; for example, a row ending "-6.2,106.8" matches
            // a marker at -6.2, 106.8.
            assertTrue(places.contains("," + m.position.latitude + "," + m.position.longitude + "\n"));
            // The snippet is the latitude and longitude joined by the decoded separator passed in.
            assertEquals(m.position.latitude + decodeString(snippetId) + m.position.longitude, m.snippet);
        }
    }

    private static MainActivity tapMap() {
        MainActivity activity = launch();
        ((Renderer.Map) activity.map.delegate).clickListener.onMapClick(new LatLng(-6.2, 106.8));
        assertTrue(activity.progressDialog.isShowing());
        assertTrue(TestHost.waitFor(() -> !markers(activity, i -> i.resourceId == R.drawable.fg).isEmpty()
                && !markers(activity, i -> i.resourceId == R.drawable.besticon).isEmpty()));
        return activity;
    }

    @Test
    public void mapTapPutsShopAndFoodMarkers() {
        MainActivity activity = tapMap();
        assertFalse(activity.progressDialog.isShowing());
        // Each kind is checked with its own title and snippet prefix ids.
        assertPlaces(markers(activity, i -> i.resourceId == R.drawable.fg), "shop", -7160177439331990408L, -7160177392087350152L);
        assertPlaces(markers(activity, i -> i.resourceId == R.drawable.besticon), "food", -7160176855216438152L, -7160176524503956360L);
    }

    @Test
    public void grabFoodButtonLoadsShopsAndFoodAgain() {
        MainActivity activity = tapMap();
        // Clearing first makes sure the markers found afterwards come from the grbFood reload and
        // not from the earlier tap.
        activity.clearMapImage.performClick();
        assertTrue(markers(activity, i -> true).isEmpty());
        activity.grbFoodFab.performClick();
        assertTrue(TestHost.waitFor(() -> !markers(activity, i -> i.resourceId == R.drawable.fg).isEmpty()
                && !markers(activity, i -> i.resourceId == R.drawable.besticon).isEmpty()));
    }

    @Test
    public void shopeFoodButtonPutsMapDataCallbackMarkers() {
        MainActivity activity = launch();
        activity.shopeFoodFab.performClick();
        assertTrue(activity.progressDialog.isShowing());
        // This test waits for the dialog to close instead of waiting for markers. Its markers are
        // then picked out by their bitmap icons, unlike the resource icons of the shop and food
        // loaders.
        assertTrue(TestHost.waitFor(() -> !activity.progressDialog.isShowing()));
        List<Renderer.Marker> markers = markers(activity, i -> i.bitmap != null);
        assertFalse(markers.isEmpty());
        for (Renderer.Marker m : markers) {
            String name = m.title.substring(decodeString(-7160171151499869064L).length());
            // Name, latitude and longitude must appear together in a single food row. The snippet
            // is the LatLng's own toString, not a joined pair.
            assertTrue(m.title, places.contains("food," + name + "," + m.position.latitude + "," + m.position.longitude + "\n"));
            assertEquals(m.position.toString(), m.snippet);
        }
    }

    @Test
    public void serverDownEachLoadShowsItsErrorAndDismissesDialog() {
        MainActivity activity = tapMap();
        // The server is stopped after a successful load, so each button's failure path is tried
        // while a map and markers are already present.
        server.stop();
        View[] buttons = {activity.terlarisFab, activity.terfavoritFab, activity.shopeFoodFab};
        // Each button has its own decoded toast prefix. String.valueOf turns a missing toast into
        // "null", so startsWith never throws.
        long[] prefixes = {-7160177366317546376L, -7160176533093890952L, -7160171108550196104L};
        for (int i = 0; i < buttons.length; i++) {
            String prefix = decodeString(prefixes[i]);
            buttons[i].performClick();
            assertTrue(activity.progressDialog.isShowing());
            assertTrue(TestHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(prefix)));
            assertFalse(activity.progressDialog.isShowing());
        }
        // With the server down, the settings request must also end: its dialog closes and no next
        // screen is started.
        SettingActivity settings = send("budi");
        assertTrue(TestHost.waitFor(() -> !settings.progressDialog.isShowing()));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    private static SettingActivity send(String user) {
        // A fresh settings screen is built, its user field is filled and send is clicked. A dialog
        // showing at once means the request has started.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.user)).setText(user);
        activity.findViewById(R.id.send).performClick();
        assertTrue(activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void settingsStoresTokenAndOpensOtpWithTokenAndUser() {
        SettingActivity activity = send("budi");
        // After the screen finishes, the test expects the dialog closed, a non-empty token stored
        // under the decoded preference file and key, and an OtpActivity intent.
        assertTrue(TestHost.waitFor(activity::isFinishing));
        assertFalse(activity.progressDialog.isShowing());
        String token = activity.getSharedPreferences(decodeString(-7160181004154846088L), 0).getString(decodeString(-7160180986974976904L), "");
        assertFalse(token.isEmpty());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), intent.getComponent().getClassName());
        // The recorded intent is used to build OtpActivity, so the token and user it carries reach
        // that screen's views.
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, intent).setup().get();
        assertEquals(token, ((TextView) otp.findViewById(R.id.token)).getText().toString());
        assertEquals("budi", ((TextView) otp.findViewById(R.id.user)).getText().toString());
    }

    @Test
    public void settingsAnswerWithoutFieldsStoresNothingAndOpensNothing() {
        // ApiServer answers an empty user with an empty object, so nothing may be stored and no
        // screen started; only the dialog must close.
        SettingActivity activity = send("");
        assertTrue(TestHost.waitFor(() -> !activity.progressDialog.isShowing()));
        assertFalse(activity.getSharedPreferences(decodeString(-7160181004154846088L), 0).contains(decodeString(-7160180986974976904L)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
