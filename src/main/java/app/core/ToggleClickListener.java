/*
 * Click listener that only sets the owner's state.clicked flag to true and never resets it.
 */
package app.core;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final OverlayController owner;


    public ToggleClickListener(OverlayController owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        owner.state.clicked = true;
    }
}
