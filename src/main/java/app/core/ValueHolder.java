/*
 * Holder of a non-null value with started and finished flags and HolderFlags callbacks. Equality
 * and hash depend only on the value, so holders of equal values are equal whatever their flags
 * are.
 */
package app.core;

import javax.annotation.Nonnull;

public final class ValueHolder<T> {
    public boolean finished;
    public boolean started;

    @Nonnull public final T value;

    public HolderFlags callbacks = new HolderFlags();

    public ValueHolder(@Nonnull T value) {
        this.value = value;
    }


    @Override
    public final boolean equals(Object obj) {
        if ((this == obj)) {
            return true;
        } else if ((obj == null || (getClass() != obj.getClass()))) {
            return false;
        }
        ValueHolder<?> other = (ValueHolder<?>) obj;

        return (value.equals(other.value));
    }


    @Override
    public final int hashCode() {
        return (value.hashCode());
    }
}
