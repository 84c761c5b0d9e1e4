/*
 * Subclasses build a call by taking a parcel from obtainData, writing their arguments after the
 * token, then passing it to transact with a method code.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Client side of a binder interface: each call carries the interface token. */
public abstract class BinderProxyBase {
    public final IBinder remote;
    public final String descriptor;

    protected BinderProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    protected Parcel obtainData() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Makes the call and rethrows an exception the other side wrote into the reply. */
    protected void transact(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes the call blocking, so it waits for the reply.
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            // A RemoteException, such as a dead remote process, becomes unchecked, so subclass
            // methods need no throws clause.
            throw new RemoteRuntimeException(e);
        } finally {
            // The request parcel is recycled here as well, so callers must not touch it after
            // transact.
            data.recycle();
            reply.recycle();
        }
    }
}
