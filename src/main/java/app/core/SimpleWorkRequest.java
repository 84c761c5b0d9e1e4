/*
 * A WorkRequest built from its Builder's id, work spec and tags. The Builder takes only the worker
 * class.
 */
package app.core;

import androidx.work.ListenableWorker;

public final class SimpleWorkRequest extends WorkRequest {
    public SimpleWorkRequest(Builder builder) {
        super(builder.id, builder.workSpec, builder.tags);
    }

    public static final class Builder extends WorkRequestBuilder<Builder, SimpleWorkRequest> {
        public Builder(Class<? extends ListenableWorker> workerClass) {
            super(workerClass);
        }
    }
}
