/*
 * Untyped supplier whose get returns an Object that the caller must cast.
 */
package app.core;

public interface InstanceFactory {
    Object get();
}
