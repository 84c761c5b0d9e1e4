/*
 * Carries one Location in a final field, as an immutable event object for bus subscribers.
 */
package app.core;

import android.location.Location;

/** A location posted on the EventBus. */
public class LocationEvent {
    public final Location location;

    public LocationEvent(Location location) {
        this.location = location;
    }
}
