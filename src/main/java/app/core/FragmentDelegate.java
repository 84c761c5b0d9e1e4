/*
 * Single-method interface whose onCreateView returns the view to display.
 */
package app.core;

import android.view.View;

/** What a map fragment hands its work to. */
public interface FragmentDelegate {
    View onCreateView();
}
