/*
 * Defines a binder interface with one method, call(), which returns a Bundle. Stub is the
 * receiving side. It answers the descriptor query, and for the first call code it checks the
 * interface token, reads an optional Bundle and runs call(). It then writes back a no-exception
 * marker, a presence flag and the result Bundle. Proxy and Default return null from every method.
 */
package com.zalvira.dialog.tool.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IPieBridgeAidl extends IInterface {

    public static abstract class Stub extends Binder implements IPieBridgeAidl {
        private static class Proxy implements IPieBridgeAidl {
            @Override
            public final IBinder asBinder() {
                return null;
            }

            @Override
            public Bundle call() throws RemoteException {
                return null;
            }
        }

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface with that string
            // returns it to callers in the same process.
            this.attachInterface(this, "com.zalvira.dialog.tool.ipc.IPieBridgeAidl");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The reply is just the descriptor.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.zalvira.dialog.tool.ipc.IPieBridgeAidl");
                    return true;
                case IBinder.FIRST_CALL_TRANSACTION:
                    // Rejects a parcel whose interface token differs from the descriptor, before
                    // any data is read.
                    data.enforceInterface("com.zalvira.dialog.tool.ipc.IPieBridgeAidl");
                    // the incoming bundle is read but not passed on
                    Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                    Bundle _result = this.call();
                    reply.writeNoException();
                    if ((_result != null)) {
                        // The 1/0 flag tells the reader whether a Bundle follows.
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
            }
            // Any other code, including codes above FIRST_CALL_TRANSACTION, goes to Binder's
            // default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    class Default implements IPieBridgeAidl {
        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public Bundle call() throws RemoteException {
            return null;
        }
    }

    public Bundle call() throws RemoteException;
}
