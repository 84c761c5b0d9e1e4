/*
 * Callbacks for a successful load, a failure code, or failure details.
 */
package app.core;

public interface RewardedAdLoadCallback {
    void onAdLoaded();

    void onAdFailedToLoad(int code);

    void onAdFailedToLoadWithError(AdErrorInfo error);
}
