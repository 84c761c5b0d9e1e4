/*
 * Lets provide() serve as InstanceProvider.get(); each get() calls provide() again, with no
 * caching here.
 */
package app.core;

public interface ConfigModuleProvider extends InstanceProvider<ConfigOptions> {
    ConfigOptions provide();

    @Override
    default ConfigOptions get() {
        return provide();
    }
}
