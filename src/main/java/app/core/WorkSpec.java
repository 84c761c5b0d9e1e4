/*
 * Holds a work spec's id and worker class name; the copy constructor copies both, and only id
 * stays writable after construction.
 */
package app.core;

public final class WorkSpec {
    public String id;
    public final String workerClassName;

    public WorkSpec(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }

    public WorkSpec(WorkSpec other) {
        this(other.id, other.workerClassName);
    }
}
