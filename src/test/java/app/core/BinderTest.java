/*
 * Checks two binder pieces against real Parcels. BinderPairCreator must read a safe-parcel object
 * whose fields arrive out of order with an extra int among them. RewardedAdLoadCallbackProxy sends
 * numbered transactions to a local Binder, which records what each one carries.
 */
package app.core;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderTest {
    /**
     * Interface descriptor the remote enforces; enforceInterface throws SecurityException when the
     * proxy writes a different one.
     */
    static final String TOKEN = "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdLoadCallback";

    @Test
    public void binderPairReadsSafeParcel() {
        Binder a = new Binder();
        Binder b = new Binder();
        Parcel p = Parcel.obtain();
        // Returns the header's position so finishObjectHeader can go back and write the object's
        // size once all fields are in.
        int start = SafeParcelWriter.beginObjectHeader(p);
        // Fields go in as 2, 7, 1, so the creator has to match binders by field id rather than by
        // position and step past the int under id 7.
        SafeParcelWriter.writeIBinder(p, 2, b, false);
        SafeParcelWriter.writeInt(p, 7, 42);
        SafeParcelWriter.writeIBinder(p, 1, a, false);
        SafeParcelWriter.finishObjectHeader(p, start);
        p.setDataPosition(0);
        BinderPairCreator creator = new BinderPairCreator();
        BinderPair pair = (BinderPair) creator.createFromParcel(p);
        assertSame(a, pair.first);
        assertSame(b, pair.second);

        // Object size 4 leaves the int field's value past the end.
        Parcel bad = Parcel.obtain();
        for (int word : new int[] {0xFFFF4F45, 4, 0x00040007, 42}) bad.writeInt(word);
        bad.setDataPosition(0);
        // A size that ends before the last field's value must raise ParseException instead of
        // giving back a partly filled pair.
        assertThrows(SafeParcelReader.ParseException.class, () -> creator.createFromParcel(bad));
    }

    @Test
    public void proxySendsCodesWithToken() {
        List<String> calls = new ArrayList<>();
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(TOKEN);
                // Code 2 carries an int, and code 3 carries a presence int, where 1 means an
                // AdErrorInfo follows; other codes carry nothing after the token. So
                // onAdFailedToLoadWithError(new AdErrorInfo(3, "no fill")) logs 3:no fill.
                String arg = code == 2 ? "" + data.readInt()
                        : code == 3 && data.readInt() == 1 ? AdErrorInfo.CREATOR.createFromParcel(data).message : "";
                calls.add(code + ":" + arg);
                // For code 4 the reply holds an IllegalStateException, which the caller's side
                // rethrows when it reads the reply; the last assertion relies on this.
                if (code == 4) reply.writeException(new IllegalStateException());
                else reply.writeNoException();
                return true;
            }
        };
        RewardedAdLoadCallbackProxy proxy = new RewardedAdLoadCallbackProxy(remote);
        proxy.onAdLoaded();
        proxy.onAdFailedToLoad(3);
        proxy.onAdFailedToLoadWithError(new AdErrorInfo(3, "no fill"));
        assertEquals(Arrays.asList("1:", "2:3", "3:no fill"), calls);
        assertThrows(IllegalStateException.class, () -> proxy.transact(4, proxy.obtainData()));
    }
}
