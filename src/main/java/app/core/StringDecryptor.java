/*
 * Maps an id to text with no table and no state, so the same id gives the same result on any
 * thread.
 */
package app.core;

/**
 * Stand-in for the app's hidden-string table. The real strings are not decoded here: each id
 * gives its own decimal text, so one id always gives the same text and two ids never agree.
 */
public final class StringDecryptor {

    public static String decodeString(long id) {
        return Long.toString(id);
    }
}
