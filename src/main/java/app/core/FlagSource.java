/*
 * One shared holder of an immutable three-number Snapshot; readers call current() and read all the
 * values from that one object.
 */
package app.core;

/** Holds the current flag snapshot; its owner replaces it when new values arrive. */
public final class FlagSource {
    public static final FlagSource instance = new FlagSource();
    /**
     * Volatile, so a replacement written on one thread is seen by readers on other threads; it
     * starts with all values zero.
     */
    public volatile Snapshot snapshot = new Snapshot(0L, 0L, 0L);

    /**
     * Keep the returned Snapshot rather than calling this once per value, or two reads may fall on
     * either side of a replacement.
     */
    public Snapshot current() {
        return snapshot;
    }

    public static final class Snapshot {
        private final long experimentValue;
        private final long sessionId;
        private final long sdkVersion;

        public Snapshot(long experimentValue, long sessionId, long sdkVersion) {
            this.experimentValue = experimentValue;
            this.sessionId = sessionId;
            this.sdkVersion = sdkVersion;
        }

        public long experimentValue() {
            return experimentValue;
        }

        public long sessionId() {
            return sessionId;
        }

        public long sdkVersion() {
            return sdkVersion;
        }
    }
}
