/*
 * Holds the renderer's icon object opaquely, to be passed back through MarkerSpec.
 */
package app.core;

/** A marker icon: wraps the renderer's icon object. */
public final class MarkerIcon {
    public final Object wrapped;

    public MarkerIcon(Object wrapped) {
        this.wrapped = wrapped;
    }
}
