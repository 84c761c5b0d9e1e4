package app.core;

public final class ConfigFlag<T> {
}
