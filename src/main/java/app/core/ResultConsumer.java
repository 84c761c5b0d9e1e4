/*
 * Listener that, on any result, checks whether the holder's timeline has exactly one entry and, if
 * it does, fetches entry 0.
 */
package app.core;

import java.util.Objects;

public final class ResultConsumer implements ResultListener {
    public final TimelineHolder holder;


    public ResultConsumer(TimelineHolder owner) {
        this.holder = owner;
    }

    @Override
    public final void onResult(Object obj) {
        if (holder.timeline.getCount() != 1) {
            return;
        }

        TimelineEntry entry = new TimelineEntry();
        // Fails with NullPointerException if getEntry returns null.
        Objects.requireNonNull(holder.timeline.getEntry(0, entry, 0L));
    }
}
