/*
 * Runnable that adds a full-width, zero-height spacer view to the host container. The parent check
 * keeps repeated runs from adding the same spacer to this container twice.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

public final class ViewAttacher implements Runnable {
    public final ViewHostController host;


    public ViewAttacher(ViewHostController owner) {
        host = owner;
    }

    @Override
    public final void run() {
        // The spacer is created lazily, only once, at full width and zero height.
        if (host.spacerView == null) {
            host.spacerView = new View(host.container.getContext());
            host.spacerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
        }

        if ((host.container != host.spacerView.getParent())) {
            host.container.addView(host.spacerView);
        }
    }
}
