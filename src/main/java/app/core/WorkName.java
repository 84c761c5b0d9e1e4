/*
 * Immutable pair of a name and a work spec id, both set once in the constructor.
 */
package app.core;

public final class WorkName {
    public final String name;
    public final String workSpecId;

    public WorkName(String name, String workSpecId) {
        this.name = name;
        this.workSpecId = workSpecId;
    }
}
