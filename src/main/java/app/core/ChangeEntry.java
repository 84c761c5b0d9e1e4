/*
 * Immutable pair naming a preferences file and one key in it.
 */
package app.core;

public final class ChangeEntry {
    public final String prefsName;
    public final String key;

    public ChangeEntry(String prefsName, String key) {
        this.prefsName = prefsName;
        this.key = key;
    }
}
