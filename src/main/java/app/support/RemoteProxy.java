/*
 * Wraps a remote IBinder for subclasses. They fill a parcel from newRequestParcel, which begins
 * with the interface token, then pass it to transactAndRead and read their result from the reply
 * it returns.
 */
package app.support;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base client-side proxy that sends transactions to a remote binder. */
public class RemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    protected final Parcel transactAndRead(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // If the remote side wrote an exception into the reply, readException rethrows it
            // here.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            // The request parcel is recycled in every case, so callers must not reuse it; on
            // success, the caller must recycle the returned reply.
            data.recycle();
        }
        return reply;
    }

    /** Acquires a new Parcel with the descriptor provided at construction. */
    protected final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }
}
