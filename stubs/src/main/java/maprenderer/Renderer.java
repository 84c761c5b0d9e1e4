/*
 * Each map fragment owns one Map, which getMapAsync hands to its callback; markers, camera, style
 * and settings are plain fields that code can read back.
 */
package maprenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.core.IconFactoryProvider;
import app.core.MapClickListenerWrapper;
import app.core.MapController;
import app.core.MapFactory;
import app.core.MapFragmentDelegate;
import app.core.MapMarker;
import app.core.MapReadyCallbackWrapper;
import app.core.MapSettings;
import app.core.MapStyle;
import app.core.MarkerSpec;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for Google Play services' map renderer (the remote maps module behind the map client
 * classes), which can't be had here. It draws nothing: it keeps the state the app gives its map
 * (markers, camera, style, UI settings, my-location and traffic flags, click listener) and shows
 * a plain view. The app's classes load it by class name, as the real client loads its module.
 */
public final class Renderer implements MapFactory.Creator, IconFactoryProvider.Delegate {

    @Override
    public MapFragmentDelegate.Remote newMapFragmentDelegate(Context context) {
        return new Fragment(context);
    }

    @Override
    public IconFactoryProvider.Delegate newIconFactoryDelegate() {
        return this;
    }

    @Override
    public Object newCameraMove(LatLng target, float zoom) {
        return new Move(target, zoom);
    }

    @Override
    public Object createFromBitmap(Bitmap bitmap) {
        return new Icon(bitmap, 0, 0f);
    }

    @Override
    public Object defaultMarker(float hue) {
        return new Icon(null, 0, hue);
    }

    @Override
    public Object fromResource(int resourceId) {
        return new Icon(null, resourceId, 0f);
    }

    /** A marker icon: a bitmap, a drawable resource id, or the default marker tinted by hue. */
    public static final class Icon {
        public final Bitmap bitmap;
        public final int resourceId;
        public final float hue;

        Icon(Bitmap bitmap, int resourceId, float hue) {
            this.bitmap = bitmap;
            this.resourceId = resourceId;
            this.hue = hue;
        }
    }

    /** A camera move; a NaN zoom keeps the current zoom. */
    static final class Move {
        final LatLng target;
        final float zoom;

        Move(LatLng target, float zoom) {
            this.target = target;
            this.zoom = zoom;
        }
    }

    /** The map fragment: one map, shown in a plain view. */
    public static final class Fragment implements MapFragmentDelegate.Remote {
        public final Context context;
        public final Map map = new Map();

        Fragment(Context context) {
            this.context = context;
        }

        @Override
        public View onCreateView() {
            return new FrameLayout(context);
        }

        /** Hands the callback the map on the main thread, after the caller returns. */
        @Override
        public void getMapAsync(MapReadyCallbackWrapper callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
        }
    }

    /** A marker on the map. */
    public static final class Marker implements MapMarker.Delegate {
        public final LatLng position;
        public final String title, snippet;
        public final Object icon;
        final Map map;

        Marker(Map map, MarkerSpec spec) {
            this.map = map;
            position = spec.position;
            title = spec.title;
            snippet = spec.snippet;
            icon = spec.icon == null ? null : spec.icon.wrapped;
        }

        @Override
        public void remove() {
            map.markers.remove(this);
        }
    }

    /** The map and its UI settings. */
    public static final class Map implements MapController.Delegate, MapSettings.Delegate {
        public final List<Marker> markers = new ArrayList<>();
        public LatLng target = new LatLng(0, 0);
        public float zoom;
        public String style;
        /** UI settings as given; null until set. */
        public Boolean zoomControls, compass, myLocationButton, zoomGestures, mapToolbar;
        public boolean myLocation, traffic;
        public MapClickListenerWrapper clickListener;

        @Override
        public boolean setMapStyle(MapStyle mapStyle) {
            // Only a check that the JSON parses as an array decides the result, whereas the SDK
            // also returns false for styles it cannot apply.
            try {
                new JSONArray(mapStyle.json);
            } catch (JSONException e) {
                return false;
            }
            style = mapStyle.json;
            return true;
        }

        @Override
        public void moveCamera(Object move) {
            target = ((Move) move).target;
            if (!Float.isNaN(((Move) move).zoom)) {
                zoom = ((Move) move).zoom;
            }
        }

        /** Nothing is drawn, so the camera reaches the target at once. */
        @Override
        public void animateCamera(Object move) {
            moveCamera(move);
        }

        @Override
        public void stopAnimation() {
        }

        @Override
        public void setOnMapClickListener(MapClickListenerWrapper listener) {
            clickListener = listener;
        }

        @Override
        public void setMyLocationEnabled(boolean enabled) {
            myLocation = enabled;
        }

        @Override
        public MapMarker.Delegate addMarker(MarkerSpec spec) {
            Marker marker = new Marker(this, spec);
            markers.add(marker);
            return marker;
        }

        @Override
        public void clear() {
            markers.clear();
        }

        @Override
        public MapSettings.Delegate getUiSettings() {
            return this;
        }

        @Override
        public boolean isTrafficEnabled() {
            return traffic;
        }

        @Override
        public void setTrafficEnabled(boolean enabled) {
            traffic = enabled;
        }

        @Override
        public void setZoomControlsEnabled(boolean enabled) {
            zoomControls = enabled;
        }

        @Override
        public void setCompassEnabled(boolean enabled) {
            compass = enabled;
        }

        @Override
        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButton = enabled;
        }

        @Override
        public void setZoomGesturesEnabled(boolean enabled) {
            zoomGestures = enabled;
        }

        @Override
        public void setMapToolbarEnabled(boolean enabled) {
            mapToolbar = enabled;
        }
    }
}
