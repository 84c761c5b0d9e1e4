/*
 * Shared supplier that returns the SDK version from the current SdkFlagSource flags.
 */
package app.core;

public final class SdkVersionSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new SdkVersionSupplier();


    @Override
    public final Object supply() {
        return (SdkFlagSource.instance.sdkFlags.current()).sdkVersion();
    }
}
