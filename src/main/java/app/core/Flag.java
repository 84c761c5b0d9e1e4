/*
 * Each getValue call looks this object up by identity in ConfigRegistry, so a newly stored value
 * shows on the next read.
 */
package app.core;

/** A configuration value; it reads as defaultValue until ConfigRegistry holds another. */
public final class Flag<T> {
    public final T defaultValue;

    public Flag(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    public T getValue() {
        return ConfigRegistry.instance.flagReader.read(this);
    }
}
