/*
 * Defines the callback channel a service uses to report results: onMessage carries a code plus a
 * JSON string, and onStatus carries a code alone. asInterface returns the local object when caller
 * and callee share a process and otherwise wraps the binder in a proxy. The proxy writes each call
 * into a parcel under transaction code 1 or 2, and onTransact on the receiving stub reads the same
 * fields back in the same order. The codes and the field order in the proxy and in onTransact must
 * stay in step.
 */
package com.norvirel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HceCallback extends IInterface {

    public abstract class HceCallbackStub extends Binder implements
            HceCallback {

        public static final String DESCRIPTOR = "com.unionpay.mobile.android.hce.service.IHCECallback";

        /**
         * Returns null for a null binder, the same object for an in-process binder registered
         * under this descriptor, and a new proxy otherwise, so remote callers get a fresh proxy on
         * each call.
         */
        public static HceCallback asInterface(IBinder b) {
            if (b == null) {
                return null;
            }
            IInterface iin = b.queryLocalInterface(HceCallbackStub.DESCRIPTOR);
            if (iin != null && iin instanceof HceCallback) {
                return (HceCallback) iin;
            }

            return new HceCallback.HceCallbackStub.HceCallbackProxy(b);

        }

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
            case INTERFACE_TRANSACTION: {

                reply.writeString(DESCRIPTOR);
                return true;
            }
            case 1: {
                data.enforceInterface(DESCRIPTOR);

                String _arg0, _arg1;
                _arg0 = data.readString();
                _arg1 = data.readString();
                this.onMessage(_arg0, _arg1);
                // An empty exception header lets the proxy's readException return normally.
                reply.writeNoException();

                return true;
            }
            case 2: {
                data.enforceInterface(DESCRIPTOR);
                String _arg0;

                _arg0 = data.readString();
                this.onStatus(_arg0);
                reply.writeNoException();

                return true;
            }
            }
			return super.onTransact(code, data, reply, flags);
		}

        /**
         * Client side of the channel: it holds no state but the remote binder and sends every call
         * with flags 0, blocking until the other side replies.
         */
        private static class HceCallbackProxy implements HceCallback {

            private IBinder remote;

            HceCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onMessage(String resultCode, String resultJSON)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(resultCode);
                    _data.writeString(resultJSON);
                    // Code 1 selects the onMessage branch in the receiving onTransact.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows any exception the remote stub reported in the reply header.
                    _reply.readException();
                } finally {
                    // Both parcels came from the pool via obtain and go back in finally, even when
                    // transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStatus(String resultCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(resultCode);
                    // Code 2 selects the onStatus branch, which reads a single string.
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

        }
    }

    void onMessage(String requestCode,
                   String resultJSON)
            throws RemoteException;

    void onStatus(String requestCode)
            throws RemoteException;
}
