/*
 * Holds a static SharedPreferences reference that stays null until some code assigns it.
 */
package app.core;

import android.content.SharedPreferences;

public final class SharedPrefsHolder {
    public static SharedPreferences preferences;
}
