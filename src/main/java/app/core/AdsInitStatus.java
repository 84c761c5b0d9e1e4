package app.core;

/** The ad SDK's state when its start completes. */
public final class AdsInitStatus {
}
