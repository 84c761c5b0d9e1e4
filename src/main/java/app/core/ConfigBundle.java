/*
 * Immutable pairing of a ConfigSource with ConfigOptions; neither is checked for null.
 */
package app.core;

public final class ConfigBundle {
    public final ConfigSource source;
    public final ConfigOptions options;

    public ConfigBundle(ConfigSource source, ConfigOptions options) {
        this.source = source;
        this.options = options;
    }
}
