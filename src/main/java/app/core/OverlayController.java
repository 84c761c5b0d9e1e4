/*
 * Holds one State whose volatile clicked flag is visible across threads.
 */
package app.core;

public final class OverlayController {
    public final State state = new State();

    public static final class State {
        public volatile boolean clicked;
    }
}
