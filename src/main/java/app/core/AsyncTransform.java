/*
 * Single-method step that maps an input to a FutureResult, or fails with AdLoadException.
 */
package app.core;

public interface AsyncTransform {
    FutureResult apply(Object input) throws AdLoadException;
}
