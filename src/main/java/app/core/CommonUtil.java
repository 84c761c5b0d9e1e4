/*
 * Null-safe equality: two nulls are equal, one null is unequal, and otherwise a.equals(b) decides.
 */
package app.core;

import java.util.Objects;

public final class CommonUtil {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
