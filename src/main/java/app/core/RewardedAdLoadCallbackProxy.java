/*
 * Binder proxy that forwards rewarded ad load callbacks to the remote interface named in the
 * constructor. Each method writes its arguments into a parcel and transacts with a fixed code: 1
 * for loaded, 2 for an int error code, and 3 for error info.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class RewardedAdLoadCallbackProxy extends BinderProxyBase implements RewardedAdLoadCallback {
    public RewardedAdLoadCallbackProxy(IBinder iBinder) {

        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback");
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        Parcel data = obtainData();
        data.writeInt(errorCode);

        transact(2, data);
    }

    @Override
    public final void onAdLoaded() {
        transact(1, obtainData());
    }

    @Override
    public final void onAdFailedToLoadWithError(AdErrorInfo error) {
        Parcel data = obtainData();
        ParcelHelper.writeParcelable(data, error);

        transact(3, data);
    }
}
