/*
 * Base work request that carries an id, a WorkSpec and tags. Its builder seeds the spec and a tag
 * from the worker class name. build creates a request from the builder's current state, then gives
 * the builder a fresh id and a new spec so that later builds differ from earlier ones.
 */
package app.core;

import androidx.work.ListenableWorker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public abstract class WorkRequest {
    public UUID id;
    public WorkSpec workSpec;
    public Set<String> tags;

    public WorkRequest(UUID id, WorkSpec workSpec, Set<String> tags) {
        this.id = id;
        this.workSpec = workSpec;
        this.tags = tags;
    }

    public String getStringId() {
        return id.toString();
    }

    public static abstract class WorkRequestBuilder<B extends WorkRequestBuilder, W extends WorkRequest> {

        public UUID id = UUID.randomUUID();

        public WorkSpec workSpec;
        public Set<String> tags = new HashSet<>();


        public WorkRequestBuilder(Class<? extends ListenableWorker> workerClass) {
            workSpec = new WorkSpec(id.toString(), workerClass.getName());
            String name = workerClass.getName();
            tags.add(name);
        }

        public final W build() {
            // build only works on SimpleWorkRequest.Builder; any other subclass fails with
            // ClassCastException.
            SimpleWorkRequest.Builder builder = (SimpleWorkRequest.Builder) this;
            SimpleWorkRequest workRequest = new SimpleWorkRequest(builder);
            id = UUID.randomUUID();
            // The builder switches to a new WorkSpec made from the old one and gives it the new
            // id, rather than changing the spec object that was in use when the request was built.
            workSpec = new WorkSpec(workSpec);
            workSpec.id = id.toString();

            return (W) workRequest;
        }
    }
}
