/*
 * Bridges the renderer's ready report to the app callback, building a fresh MapController around
 * the renderer's map on each report.
 */
package app.core;

/** Given to the renderer: wraps its map in a MapController for the callback. */
public final class MapReadyCallbackWrapper {
    public final MapReadyCallback callback;

    public MapReadyCallbackWrapper(MapReadyCallback callback) {
        this.callback = callback;
    }

    public void onMapReady(MapController.Delegate map) {
        callback.onMapReady(new MapController(map));
    }
}
