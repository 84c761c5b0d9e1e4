package app.core;

import com.google.android.gms.common.internal.Preconditions;

/** The map client's argument checks, by play-services' Preconditions (as Helpers does). */
public final class Checks {

    /** Throws IllegalStateException with the message when called off the main thread. */
    public static void checkMainThread(String message) {
        Preconditions.checkMainThread(message);
    }

    /** Throws NullPointerException with the message when the reference is null. */
    public static <T> T checkNotNull(T reference, String message) {
        return Preconditions.checkNotNull(reference, message);
    }
}
