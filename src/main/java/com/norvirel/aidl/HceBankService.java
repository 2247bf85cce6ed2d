/*
 * Declares a two-method binder interface and a server-side stub that reads incoming transactions
 * and dispatches them to transmit or transmitAsync. A service subclasses the stub, implements both
 * methods and hands the stub out as its binder. Each transaction carries the interface token, then
 * the string arguments in declaration order, then a callback binder that is turned into a
 * HceCallback. The argument read order here must match the order the sending side wrote them.
 */
package com.norvirel.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface HceBankService extends IInterface {
    public abstract class HceBankServiceStub extends Binder
	   	implements HceBankService {

        /**
         * Interface token: senders must write exactly this string first or enforceInterface
         * rejects the transaction, and it is the reply to INTERFACE_TRANSACTION queries.
         */
        public static final String DESCRIPTOR = "com.unionpay.mobile.android.hce.service.IHCEBankService";

		public HceBankServiceStub() {
			// Registers this object as the local implementation, so a same-process
			// queryLocalInterface with DESCRIPTOR returns it directly instead of a proxy.
			this.attachInterface(this, HceBankServiceStub.DESCRIPTOR);
		}

        @Override
        public IBinder asBinder() {
            return this;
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
                HceCallback _arg2;
                // A null binder from the sender yields a null callback, so transmit
                // implementations must tolerate it.
                _arg2 = HceCallback.HceCallbackStub.asInterface(data.readStrongBinder());

                String _result = this.transmit(_arg0, _arg1, _arg2);
                reply.writeNoException();
                reply.writeString(_result);

                return true;
            }
            case 2: {
                data.enforceInterface(DESCRIPTOR);

                String _arg0, _arg1, _arg2;
                _arg0 = data.readString();
                _arg1 = data.readString();
                _arg2 = data.readString();
                HceCallback _arg3;
                _arg3 = HceCallback.HceCallbackStub.asInterface(data.readStrongBinder());

                this.transmitAsync(_arg0, _arg1, _arg2, _arg3);

                // Only the exception header is written; transmitAsync returns nothing to the
                // caller.
                reply.writeNoException();

                return true;
            }
            }

			// Codes other than 1, 2 and INTERFACE_TRANSACTION fall through to Binder's default
			// handling.
			return super.onTransact(code, data, reply, flags);
		}

	}

    /**
     * Synchronous call (transaction code 1); the result string is written back to the caller.
     */
	String transmit(String tag,
					String data,
					HceCallback callback)
            throws RemoteException;

    /**
     * Asynchronous call (transaction code 2); nothing is written back besides the exception status.
     */
    void transmitAsync(String tag,
					   String requestCode,
					   String data,
					   HceCallback callback)
            throws RemoteException;
}
