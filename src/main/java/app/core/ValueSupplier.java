/*
 * One-method contract that returns an untyped Object; callers cast the result themselves.
 */
package app.core;

public interface ValueSupplier {
    Object supply();
}
