/*
 * Change listener tagged with a file name; it adds one ChangeEntry of that name and the changed
 * key for each change.
 */
package app.core;

import android.content.SharedPreferences;

/** Records each change of one preferences file into its registry's change log. */
public final class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PreferenceRegistry registry;
    public final String name;

    public PrefsChangeListener(PreferenceRegistry registry, String name) {
        this.registry = registry;
        this.name = name;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Locks the registry object itself, so any other code that adds to or reads changeLog must
        // synchronize on the same object.
        synchronized (registry) {
            registry.changeLog.add(new ChangeEntry(name, key));
        }
    }
}
