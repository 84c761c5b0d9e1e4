/*
 * Shared supplier that returns the current experiment value from FlagSource, narrowed to an int
 * and boxed.
 */
package app.core;

public final class ExperimentFlagSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new ExperimentFlagSupplier();


    @Override
    public final Object supply() {
        return (int) ((FlagSource.instance.current()).experimentValue());
    }
}
