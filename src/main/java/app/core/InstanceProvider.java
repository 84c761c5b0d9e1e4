/*
 * Typed supplier: get returns a T, with no rule here on caching or null.
 */
package app.core;

public interface InstanceProvider<T> {
    T get();
}
