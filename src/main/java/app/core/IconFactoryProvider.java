/*
 * Lazily creates one renderer icon factory through MapFactory and hands the same one to every
 * caller.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.RemoteException;

/** Hands out the renderer's icon factory. */
public final class IconFactoryProvider {

    /** The renderer's icon factory; each method returns the renderer's icon object. */
    public interface Delegate {
        Object createFromBitmap(Bitmap bitmap) throws RemoteException;

        Object defaultMarker(float hue) throws RemoteException;

        Object fromResource(int resourceId) throws RemoteException;
    }

    private static Delegate delegate;

    /**
     * Synchronized so that two first calls can't both create a factory; if creation throws,
     * delegate stays null and the next call tries again.
     */
    public static synchronized Delegate getDelegate() throws RemoteException {
        if (delegate == null) {
            delegate = MapFactory.creator().newIconFactoryDelegate();
        }
        return delegate;
    }
}
