/*
 * Enum of request urgency whose only value is LOW.
 */
package app.core;

/** How urgently an ApiRequest runs: a LOW request runs on a minimum-priority thread. */
public enum RequestPriority {
    LOW
}
