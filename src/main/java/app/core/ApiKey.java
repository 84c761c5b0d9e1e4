package app.core;

public final class ApiKey {
    /** The lowest Play services version the map needs. */
    public static final int PLAY_SERVICES_VERSION_CODE = 12451000;
}
