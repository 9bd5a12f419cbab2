package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The stub for the specific actions that handles the business logic of remote calls.
 * <p>
 * Codes up to 16777215 (0x00FFFFFF) are checked against the interface descriptor and then handed to
 * {@link #onCustomTransact(int, Parcel, Parcel, int)}. Higher codes are first offered to the handling of
 * {@link Binder}, and only handed to {@link #onCustomTransact(int, Parcel, Parcel, int)} if it does not
 * handle them.
 */
public class RemoteStub extends Binder implements IInterface {
    /**
     * Constructs a RemoteStub and attach the given {@code interfaceDescriptor} to it.
     *
     * @param interfaceDescriptor The interface descriptor which subclasses will implements.
     */
    public RemoteStub(String interfaceDescriptor) {
        // Lets queryLocalInterface return this stub for the same descriptor, so callers in the
        // same process can skip the proxy.
        attachInterface(this, interfaceDescriptor);
    }

    /**
     * Dispatches an incoming transaction.
     * <p>
     * If the given code is less than or equal to 16777215 (0x00FFFFFF), the interface descriptor of the
     * data is enforced. Otherwise the code is first passed to {@link Binder#onTransact(int, Parcel, Parcel, int)}.
     * If that does not handle it, {@link #onCustomTransact(int, Parcel, Parcel, int)} is called.
     *
     * @param code    The code given by remote.
     * @param data    The data given by remote.
     * @param reply   The reply to reply.
     * @param flags   The flags.
     * @return {@code true} if the transaction was handled.
     *
     * @throws RemoteException If errors occur in parcel.
     */
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above this are system transactions that Binder itself answers, such as interface
        // queries and dumps. They carry no interface token, so they are not checked.
        final int reservedCode = 0x00FFFFFF;
        if (code > reservedCode) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException unless the request starts with this descriptor's token, as
            // written by RemoteProxy.newRequestParcel().
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Reached for checked low codes and for high codes that Binder left unhandled.
        return onCustomTransact(code, data, reply, flags);
    }

    /**
     * Customized action for the specific {@code code}.
     *
     * @param code    The code to execute.
     * @param data    The data given by remote.
     * @param reply   The reply to reply.
     * @param flags   The flags.
     * @return {@code true} if the given code is handled by this method.
     * @throws RemoteException If errors occur in parcel.
     *
     * @see #onTransact(int, Parcel, Parcel, int)
     */
    public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // By default every code is reported as unhandled.
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
