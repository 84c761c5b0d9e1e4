/*
 * Holds a mutable Timeline that reports a count and fills caller-supplied entries by index.
 */
package app.core;

public final class TimelineHolder {
    public Timeline timeline;

    public interface Timeline {
        int getCount();

        /** Fills entry with entry index (times shifted by offsetMs) and returns it. */
        TimelineEntry getEntry(int index, TimelineEntry entry, long offsetMs);
    }
}
