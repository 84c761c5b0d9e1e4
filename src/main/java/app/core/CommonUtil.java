package app.core;

import android.os.Build;

import java.util.Objects;

public final class CommonUtil {
    public static final int sdkLevel = Build.VERSION.SDK_INT;

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
