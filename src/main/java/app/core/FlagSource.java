package app.core;

/** Holds the current flag snapshot; its owner replaces it when new values arrive. */
public final class FlagSource {
    public static final FlagSource instance = new FlagSource();
    public volatile Snapshot snapshot = new Snapshot(0L, 0L, 0L);

    public Snapshot current() {
        return snapshot;
    }

    public record Snapshot(long experimentValue, long sessionId, long sdkVersion) {
    }
}
