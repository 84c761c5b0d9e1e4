/*
 * Factory whose get call builds a new ConfigBundle from a ConfigSource taken from the primary
 * provider and ConfigOptions taken from the secondary.
 */
package app.core;

public final class ConfigProvider implements InstanceFactory {
    public final InstanceProvider<ConfigSource> primary;
    public final InstanceProvider<ConfigOptions> secondary;


    public ConfigProvider(InstanceProvider<ConfigSource> primary, InstanceProvider<ConfigOptions> secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
    

    @Override
    public final Object get() {
        ConfigSource source = primary.get();
        // The secondary provider is cast to ConfigModuleProvider, so any other implementation
        // fails with ClassCastException.
        ConfigOptions options = ((ConfigModuleProvider) secondary).provide();

        return new ConfigBundle(source, options);
    }
}
