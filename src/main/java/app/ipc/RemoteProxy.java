package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A proxy that sends transactions to a remote binder.
 */
public class RemoteProxy implements IInterface {
    /**
     * The binder to communicate.
     */
    public final IBinder remote;
    /**
     * The descriptor of this proxy, which should be the same with the objects which {@link #remote} represents.
     */
    public final String descriptor;

    /**
     * Constructs the proxy by setting the member {@link #remote} to the given {@code remote}.
     *
     * @param remote The remote to set.
     */
    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    /**
     * Obtain a request {@link Parcel} that has written the interface token.
     *
     * @return The request parcel.
     */
    public final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        // The token goes first so that a RemoteStub receiver passes its interface check, which
        // every code up to 0x00FFFFFF must pass.
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Transacts by using {@link #remote} and obtains the reply.
     *
     * @param code        The code to submit the request.
     * @param requestData The data to be used in communication.
     * @return The reply that has transacted.
     * @throws RemoteException If an error occurs in parcel, typically it is thrown by
     *                         {@link Parcel#readException()}.
     */
    public final Parcel transact(int code, Parcel requestData) throws RemoteException {
        // This method always recycles the request parcel, so callers must not use it afterwards.
        // The returned reply belongs to the caller, who must recycle it.
        Parcel replyData = Parcel.obtain();
        try {
            remote.transact(code, requestData, replyData, 0);
            // Rethrows an exception that the remote side wrote into the reply. The reply is
            // recycled before such an exception is passed on.
            replyData.readException();
        } catch (RuntimeException exception) {
            replyData.recycle();
            throw exception;
        } finally {
            requestData.recycle();
        }
        return replyData;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
