/*
 * Single-method handler called with each event as a plain Object.
 */
package app.core;

/** A subscriber's handler for one event type. */
public interface Subscription {
    void onEvent(Object event);
}
