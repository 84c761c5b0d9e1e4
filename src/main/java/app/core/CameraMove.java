/*
 * Holds the renderer's move as an unchecked Object, so users must cast it back to the renderer's
 * type.
 */
package app.core;

/** A camera move: wraps the renderer's move object. */
public final class CameraMove {
    public final Object wrapped;

    public CameraMove(Object wrapped) {
        this.wrapped = wrapped;
    }
}
