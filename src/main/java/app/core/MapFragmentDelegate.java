/*
 * Adapts the renderer's map fragment to FragmentDelegate, so the host fragment can get the view
 * without handling RemoteException. MapLifecycleHelper calls getMapAsync on the Remote directly.
 */
package app.core;

import android.os.RemoteException;
import android.view.View;

/** The fragment delegate over the renderer's map fragment. */
public final class MapFragmentDelegate implements FragmentDelegate {

    /** The renderer's map fragment. */
    public interface Remote {
        View onCreateView() throws RemoteException;

        void getMapAsync(MapReadyCallbackWrapper callback) throws RemoteException;
    }

    public final Remote remote;

    public MapFragmentDelegate(Remote remote) {
        this.remote = remote;
    }

    @Override
    public View onCreateView() {
        try {
            return remote.onCreateView();
        } catch (RemoteException e) {
            throw new RemoteRuntimeException(e);
        }
    }
}
