/*
 * Handles the JSON reply of a place lookup for MainActivity by adding one map marker for each
 * entry of a nested array. Each entry gives a name plus latitude and longitude strings, which
 * become a LatLng. Every marker uses the same drawable scaled to 70 by 95 pixels and turned into
 * an icon through IconFactoryProvider. Request errors and JSON failures show a short toast, and
 * both paths dismiss the progress.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import cds.app.module.MainActivity;
import cds.app.module.R;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapDataCallback implements JsonResponseListener {

    public MapDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public void onError(NetworkError error) {
        // The progress is dismissed before the toast, so a failed request does not leave it
        // showing.
        MainActivity.dismissProgress(activity);
        Toast.makeText(activity, StringDecryptor.decodeString(-7160171108550196104L) + error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(JSONObject response) {

        Log.d(StringDecryptor.decodeString(-7160170550204447624L), response.toString());
        // A JSONException ends the loop at the failing element and shows the error as onError does.
        // Markers placed before it stay on the map.
        try {
            JSONObject result = response.getJSONObject(StringDecryptor.decodeString(-7160171280348887944L));

            JSONArray places = result.getJSONArray(StringDecryptor.decodeString(-7160171301823724424L));
            for(int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);

                String name = place.getJSONObject(StringDecryptor.decodeString(-7160171181564640136L)).getString(StringDecryptor.decodeString(-7160171241694182280L));
                String latValue = place.getJSONObject(StringDecryptor.decodeString(-7160171228809280392L)).getJSONObject(StringDecryptor.decodeString(-7160171392018037640L)).getString(StringDecryptor.decodeString(-7160171430672743304L));
                String lonValue = place.getJSONObject(StringDecryptor.decodeString(-7160171331888495496L)).getJSONObject(StringDecryptor.decodeString(-7160171357658299272L)).getString(StringDecryptor.decodeString(-7160170983996144520L));

                // Coordinates arrive as strings and are parsed to doubles before building the
                // point.
                LatLng point = new LatLng(Double.parseDouble(latValue), Double.parseDouble(lonValue));

                int iconWidth = 70;
                int iconHeight = 95;
                // The drawable is loaded and scaled again for each place; the false flag scales
                // without filtering.
                Bitmap resizedBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) activity.getResources()
                        .getDrawable(R.drawable.shopfood)).getBitmap(), iconWidth, iconHeight, false);
                Preconditions.checkNotNull(resizedBitmap, "image must not be null");

                MarkerIcon icon;
                try {
                    // A RemoteException from the icon delegate is rethrown unchecked, so the
                    // JSONException handler below does not catch it.
                    icon = new MarkerIcon(IconFactoryProvider.getDelegate().createFromBitmap(resizedBitmap));
                } catch (RemoteException e) {
                    throw new RemoteRuntimeException(e);
                }
                MarkerSpec options = new MarkerSpec();
                options.position(point);
                options.title = StringDecryptor.decodeString(-7160171151499869064L) + name;
                options.snippet = point.toString();
                options.icon = icon;
                // placeMarker only keeps the marker of the last place added.
                activity.placeMarker = activity.map.addMarker(options);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, StringDecryptor.decodeString(-7160171108550196104L) + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Runs after both the completed loop and the JSONException path.
        MainActivity.dismissProgress(activity);
    }
}
