/*
 * Pairs a fixed container with a spacer view field that starts null and can be reassigned later.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

public final class ViewHostController {
    public final FrameLayout container;
    public View spacerView;

    public ViewHostController(FrameLayout container) {
        this.container = container;
    }
}
