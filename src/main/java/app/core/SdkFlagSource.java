/*
 * Process-wide singleton that owns one FlagSource, created when the class loads.
 */
package app.core;

public final class SdkFlagSource {
    public static final SdkFlagSource instance = new SdkFlagSource();
    public final FlagSource sdkFlags = new FlagSource();
}
