/*
 * Immutable grouping of an Executor with a TaskHandler and its TaskSettings, stored as given.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutorTask {
    public final Executor executor;
    public final TaskHandler handler;
    public final TaskSettings settings;

    public ExecutorTask(Executor executor, TaskHandler handler, TaskSettings settings) {
        this.executor = executor;
        this.handler = handler;
        this.settings = settings;
    }
}
