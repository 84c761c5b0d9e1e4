/*
 * Holds the fragment delegate together with the MapReadyCallbacks queued before the delegate
 * exists. onCreate builds the delegate from the renderer and registers each queued callback with
 * it.
 */
package app.core;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the map fragment's delegate when the fragment is created, then hands it every callback
 * queued before that.
 */
public final class MapLifecycleHelper {
    public FragmentDelegate delegate;
    public final List<MapReadyCallback> pendingCallbacks = new ArrayList<>();

    public void onCreate(Context context) {
        try {
            MapFragmentDelegate mapDelegate = new MapFragmentDelegate(MapFactory.creator().newMapFragmentDelegate(context));
            delegate = mapDelegate;
            for (MapReadyCallback callback : pendingCallbacks) {
                mapDelegate.remote.getMapAsync(new MapReadyCallbackWrapper(callback));
            }
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
        // Runs only after every callback is registered, so no callback is handed over twice. If a
        // remote call throws, this line is skipped and the queue is kept.
        pendingCallbacks.clear();
    }
}
