/*
 * Holds one shared RegistryEntry that is created when the class loads.
 */
package app.core;

public final class Registry {
    public static final RegistryEntry INSTANCE = new RegistryEntry();
}
