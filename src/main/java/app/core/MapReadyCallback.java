/*
 * Callback invoked with a MapController over the map once it is ready.
 */
package app.core;

/** Receives the map once it is ready. */
public interface MapReadyCallback {
    void onMapReady(MapController map);
}
