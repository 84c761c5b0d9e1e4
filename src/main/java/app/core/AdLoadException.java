/*
 * Checked exception for a failed ad load, carrying a numeric error code along with its message.
 */
package app.core;

public final class AdLoadException extends Exception {
    public final int code;

    public AdLoadException(int code, String message) {
        super(message);
        this.code = code;
    }
}
