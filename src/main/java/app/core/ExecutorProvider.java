/*
 * Factory whose get call pulls an Executor, a TaskHandler and TaskSettings from their providers
 * and wraps them in a new ExecutorTask.
 */
package app.core;

import java.util.concurrent.Executor;

public final class ExecutorProvider implements InstanceFactory {
    public final InstanceProvider<Executor> executor;
    public final InstanceProvider<TaskHandler> taskHandler;
    public final InstanceProvider<TaskSettings> taskSettings;


    public ExecutorProvider(InstanceProvider<Executor> executor, InstanceProvider<TaskHandler> taskHandler,
            InstanceProvider<TaskSettings> taskSettings) {
        this.executor = executor;
        this.taskHandler = taskHandler;
        this.taskSettings = taskSettings;
    }

    @Override
    public final Object get() {
        // The providers are asked on every call, so a new ExecutorTask is built each time rather
        // than one being cached.
        return new ExecutorTask(executor.get(), taskHandler.get(), taskSettings.get());
    }
}
