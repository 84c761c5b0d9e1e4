/*
 * One shared registry holding a FlagReader, which resolves Flag objects to their set values or to
 * their defaults.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ConfigRegistry {
    public static final ConfigRegistry instance = new ConfigRegistry();
    public final FlagReader flagReader = new FlagReader();

    public static final class FlagReader {
        /** Values set for flags; a flag without one reads as its default. */
        public final Map<Flag<?>, Object> values = new ConcurrentHashMap<>();

        @SuppressWarnings("unchecked")
        public <T> T read(Flag<T> flag) {
            // Keys match by Flag identity; ConcurrentHashMap holds no null values, so an unset
            // flag simply has no key.
            Object value = values.get(flag);
            return value != null ? (T) value : flag.defaultValue;
        }
    }
}
