/*
 * Service-side binder base: attachInterface registers this object under the descriptor so that
 * in-process queryLocalInterface returns it directly, and asBinder returns itself.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Service side of a binder interface, attached under its descriptor. */
public abstract class BinderStubBase extends Binder implements IInterface {
    protected BinderStubBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
