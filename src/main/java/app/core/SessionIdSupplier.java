/*
 * Shared supplier that returns the session id from the current FlagSource value.
 */
package app.core;

public final class SessionIdSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new SessionIdSupplier();


    @Override
    public final Object supply() {
        return (FlagSource.instance.current()).sessionId();
    }
}
