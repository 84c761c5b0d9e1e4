package app.core;

/** The pending result of a location request; LocationTaskImpl delivers it. */
public interface LocationTask<T> {
}
