/*
 * Robolectric tests of the map MainActivity builds once location is granted and Play services are
 * present. The map is read through the Renderer.Map behind activity.map.delegate, which records
 * the style, UI flags, camera target, markers and listeners. launch sets the last known GPS
 * location to FIX before TestHost.launchGranted, so every test starts with the camera there. The
 * tests then feed map taps, button clicks and hand-built JSON into the activity and check what
 * reaches the recorder. The tap test also points ApiRequest at a local ApiServer through a system
 * property, which it must clear afterwards.
 */
package cds.app.module;

import static app.core.StringDecryptor.decodeString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;

import androidx.fragment.app.Fragment;

import app.core.ApiRequest;
import app.core.MapDataCallback;
import app.core.MapFactory;
import app.core.MapHostFragment;
import app.core.MyLocationClickListener;

import apiserver.ApiServer;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.Scanner;

import maprenderer.Renderer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Camera targets are compared with it through LatLng.equals, so the Location built from it
     * must carry exactly these coordinates.
     */
    static final LatLng FIX = new LatLng(-6.2, 106.8);

    /** Launches with location granted, Play services present and FIX as the last known location. */
    static MainActivity launch() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(FIX.latitude);
        location.setLongitude(FIX.longitude);
        location.setTime(1000);
        LocationManager lm = (LocationManager) TestHost.app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return TestHost.launchGranted();
    }

    static boolean hasIcon(Renderer.Map map, int resourceId) {
        // The cast assumes every marker's icon is a Renderer.Icon. The result is true if at least
        // one marker's icon came from the given drawable resource.
        return map.markers.stream().anyMatch(m -> ((Renderer.Icon) m.icon).resourceId == resourceId);
    }

    @Test
    public void mapReadySetsUpMapAtLastFix() {
        MainActivity activity = launch();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(fragment instanceof MapHostFragment);
        assertNotNull(fragment.getView());
        Renderer.Map map = (Renderer.Map) activity.map.delegate;
        // The \A delimiter makes Scanner return the whole raw resource as one string, and that
        // string must equal the style the map was given.
        assertEquals(new Scanner(activity.getResources().openRawResource(R.raw.map)).useDelimiter("\\A").next(), map.style);
        // The flags are checked in this order: zoom controls, compass, my-location button and zoom
        // gestures on, map toolbar off.
        assertEquals(Arrays.asList(true, true, true, true, false),
                Arrays.asList(map.zoomControls, map.compass, map.myLocationButton, map.zoomGestures, map.mapToolbar));
        // The recorded click listener wraps another listener, which must be the activity itself,
        // so map taps reach MainActivity.
        assertSame(activity, map.clickListener.listener);
        assertTrue(map.myLocation);
        assertEquals(FIX, map.target);
        // The camera starts at the last location at zoom 16, and the delta of 0 demands an exact
        // float match.
        assertEquals(16f, map.zoom, 0f);
    }

    @Test
    public void tapSavesPointMovesCameraAndLoadsShopsAndFood() throws Exception {
        ApiServer server = ApiServer.start();
        // The base URL is set before launch, so the loads started by the tap reach this server.
        // The finally block clears it and stops the server even when an assertion fails.
        System.setProperty(ApiRequest.BASE_URL_PROPERTY, server.baseUrl());
        try {
            MainActivity activity = launch();
            Renderer.Map map = (Renderer.Map) activity.map.delegate;
            // A tap at 1.5, 2.5 should store the latitude as the string "1.5" under the decoded
            // preference file and key.
            map.clickListener.onMapClick(new LatLng(1.5, 2.5));
            assertEquals("1.5", activity.getSharedPreferences(decodeString(-7160165546567547784L), Context.MODE_PRIVATE)
                    .getString(decodeString(-7160165598107155336L), null));
            // The point is read back from another file (another id), so the camera goes to the defaults there.
            assertNotEquals(FIX, map.target);
            assertEquals(16f, map.zoom, 0f);
            // The loads reset the map to the saved location's marker and show progress until they answer.
            assertEquals(1, map.markers.size());
            // The single marker's title is netWork's latitude and longitude, joined by a decoded
            // separator.
            assertEquals(activity.netWork.latitude + decodeString(-7160165177200360328L) + activity.netWork.longitude,
                    map.markers.get(0).title);
            // The dialog is showing right after the tap because the answers arrive asynchronously.
            // waitFor then runs the main looper until at least one shop marker (fg) and one food
            // marker (besticon) are drawn.
            assertTrue(activity.progressDialog.isShowing());
            assertTrue(TestHost.waitFor(() -> hasIcon(map, R.drawable.fg) && hasIcon(map, R.drawable.besticon)));
        } finally {
            server.stop();
            System.clearProperty(ApiRequest.BASE_URL_PROPERTY);
        }
    }

    @Test
    public void buttonsClearMapToggleTrafficAndReturnToFix() {
        MainActivity activity = launch();
        Renderer.Map map = (Renderer.Map) activity.map.delegate;
        // restoreLocation is expected to leave exactly one marker, which gives clear_map something
        // to remove.
        activity.restoreLocation();
        assertEquals(1, map.markers.size());
        activity.findViewById(R.id.clear_map).performClick();
        assertTrue(map.markers.isEmpty());
        // traffic_on toggles the layer, so the second click must turn traffic off again.
        activity.findViewById(R.id.traffic_on).performClick();
        assertTrue(map.traffic);
        activity.findViewById(R.id.traffic_on).performClick();
        assertFalse(map.traffic);
        // The camera is moved away first, so that the my-location button's return to FIX can be
        // seen.
        activity.map.animateCamera(MapFactory.newLatLng(new LatLng(1, 2)));
        activity.findViewById(R.id.imgMyLocation).performClick();
        assertEquals(FIX, map.target);
        // Built with null and clicked with a null view, the listener must neither throw nor move
        // the camera away from FIX.
        new MyLocationClickListener(activity, null).onClick(null); // no fix known yet
        assertEquals(FIX, map.target);
    }

    @Test
    public void mapDataMarkersCarryScaledShopFoodIcon() throws Exception {
        MainActivity activity = launch();
        // The item uses the decoded key paths that ApiServer uses for its shopefood answer: a name
        // object and nested latitude and longitude objects, with the coordinates given as strings.
        JSONObject item = new JSONObject()
                .put(decodeString(-7160171181564640136L), new JSONObject().put(decodeString(-7160171241694182280L), "Warung"))
                .put(decodeString(-7160171228809280392L), new JSONObject().put(decodeString(-7160171392018037640L),
                        new JSONObject().put(decodeString(-7160171430672743304L), "-6.5")))
                .put(decodeString(-7160171331888495496L), new JSONObject().put(decodeString(-7160171357658299272L),
                        new JSONObject().put(decodeString(-7160170983996144520L), "106.5")));
        // The response goes straight into MapDataCallback with no network involved, so only its
        // parsing and marker drawing are exercised.
        new MapDataCallback(activity).onResponse(new JSONObject().put(decodeString(-7160171280348887944L),
                new JSONObject().put(decodeString(-7160171301823724424L), new JSONArray().put(item))));
        Renderer.Marker marker = ((Renderer.Map) activity.map.delegate).markers.get(0);
        // The title is a decoded prefix followed by the place name, and the position is parsed
        // from the string coordinates "-6.5" and "106.5".
        assertEquals(decodeString(-7160171151499869064L) + "Warung", marker.title);
        assertEquals(new LatLng(-6.5, 106.5), marker.position);
        Bitmap icon = ((Renderer.Icon) marker.icon).bitmap;
        // The icon is a scaled bitmap that must be exactly 70 pixels wide and 95 high.
        assertEquals(Arrays.asList(70, 95), Arrays.asList(icon.getWidth(), icon.getHeight()));
    }
}
