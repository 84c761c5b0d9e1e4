/*
 * Holds one untyped listener reference in a public mutable field.
 */
package app.core;

public final class PlayerEventOwner {
    public Object listener;
}
