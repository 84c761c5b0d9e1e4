/*
 * Pair of non-negative start and end times in milliseconds, compared by value. UNSET and ZERO
 * refer to the same 0-to-0 instance.
 */
package app.core;

import com.google.android.gms.common.internal.Preconditions;

public final class TimeRange {
    
    public final long endMs;

    public final static TimeRange UNSET;
    public final static TimeRange ZERO;

    static {
        ZERO = new TimeRange(0, 0);
        UNSET = ZERO;
    }
    @Override
    public final boolean equals(Object o) {
        // Equal only to another TimeRange with the same start and end.
        if (this == o) {
            return true;
        } else if ((o != null) && (TimeRange.class == o.getClass())) {
            TimeRange timeRange = (TimeRange) o;
            return (startMs == timeRange.startMs && (endMs == timeRange.endMs));
        }
        return false;
    }
    @Override
    public final int hashCode() {
        // Each long is cast to int, which drops its high 32 bits; equal ranges still hash the
        // same.
        int i = (int) startMs;
        return (i * 31) + ((int) endMs);
    }

    public final long startMs;

    public TimeRange(long startMs, long endMs) {
        // A negative value throws IllegalArgumentException. startMs is not checked against endMs,
        // so it may be larger.
        Preconditions.checkArgument((startMs >= 0));
        Preconditions.checkArgument((endMs >= 0));
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
