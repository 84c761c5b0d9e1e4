package app.core;

public final class FlagDefaults {
    public static final ConfigFlag<Long> defaultFlag = new ConfigFlag<>();
}
