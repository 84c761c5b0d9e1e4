/*
 * Callback interface that receives the ad SDK's start-up status once initialization finishes.
 */
package app.core;

/** Told when the ad SDK has started. */
public interface AdsInitListener {
    void onInitializationComplete(AdsInitStatus status);
}
