/*
 * Holds a view only weakly, so viewRef.get() returns null once nothing else keeps the view alive.
 */
package app.core;

import android.view.View;

import java.lang.ref.WeakReference;

public final class VideoHost {
    public final WeakReference<View> viewRef;

    public VideoHost(View view) {
        viewRef = new WeakReference<>(view);
    }
}
