/*
 * Defines a Binder interface with one call, sendBundle, which delivers a Bundle across processes
 * and returns an int. Stub.asInterface returns the local implementation registered under the
 * descriptor string when there is one. Otherwise it returns a Proxy that marshals the call into
 * parcels.
 */
package receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    public static abstract class Stub extends Binder implements ReceiverService {
        public static final int DEFAULT_CODE = 0;
        public static ReceiverService asInterface(IBinder binder) {
            IInterface localInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (localInterface == null || !(localInterface instanceof ReceiverService)) {
                return new Proxy(binder);
            }
            return (ReceiverService) localInterface;
        }

        public static class Proxy implements ReceiverService {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override 
            public IBinder asBinder() {
                return this.remote;
            }

            @Override 
            public int sendBundle(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The 1 written before the bundle marks a non-null parcelable, following the
                    // AIDL convention the receiving side reads.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                    // Transaction code 1 identifies sendBundle on the receiving side.
                    if (!this.remote.transact(1, data, reply, 0)) {
                        int defaultCode = Stub.DEFAULT_CODE;
                    }
                    // readException rethrows any exception the remote side wrote, before the int
                    // result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool even when transact or reading throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    int sendBundle(Bundle bundle) throws RemoteException;
}
