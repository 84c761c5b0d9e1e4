/*
 * Keeps track of named SharedPreferences files and attaches one PrefsChangeListener to each,
 * stored by name in listeners. Registration is synchronized, so concurrent calls for the same name
 * add only one listener.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PreferenceRegistry {
    public final SettingsService settingsService;
    public final Context context;
    public final Map<String, PrefsChangeListener> listeners = new HashMap<>();
    public final List<ChangeEntry> changeLog = new ArrayList<>();


    public PreferenceRegistry(Context context, SettingsService settings) {
        this.context = context;
        this.settingsService = settings;
    }


    public final synchronized void registerPrefs(String name) {
        // No need re-register already-registered prefs.
        if (listeners.containsKey(name)) {
            return;
        }

        // The name "__default__" selects the default preferences. Any other name opens that file
        // in private mode.
        SharedPreferences prefs =
                "__default__".equals(name)
                        ? PreferenceManager.getDefaultSharedPreferences(context)
                        : context.getSharedPreferences(name, Context.MODE_PRIVATE);

        PrefsChangeListener listener = new PrefsChangeListener(this, name);
        // The map holds a strong reference to the listener. SharedPreferences only holds its
        // listeners weakly, so without this entry the listener could be garbage collected and stop
        // receiving changes.
        listeners.put(name, listener);
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }
}
