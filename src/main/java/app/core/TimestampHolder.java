/*
 * Pairs a TimedSource with the clock time, in milliseconds, at which the holder was created.
 */
package app.core;

public final class TimestampHolder {
    public final long createdAt = ServiceRegistry.instance.clock.currentTimeMillis();
    public final TimedSource source;


    public TimestampHolder(TimedSource owner) {
        this.source = owner;
    }
}
