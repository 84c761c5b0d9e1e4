/*
 * Shared flag constants; ConfigRegistry matches flags by object, so always use these instances.
 */
package app.core;

public final class Flags {
    public static final Flag<Boolean> metadataEvents = new Flag<>(false);
    public static final Flag<String> extractPattern = new Flag<>("");
    public static final Flag<Boolean> shieldEnabled = new Flag<>(false);
}
