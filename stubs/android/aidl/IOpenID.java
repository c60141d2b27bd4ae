package aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stands in for the binder interface of the device's OpenID service (com.heytap.openid), which
 * exists only on some phones. OpenIdHelper talks to a bound service through Stub.Proxy's binder;
 * where no such service is installed nothing binds and the caller's own fallback ("") applies.
 */
public interface IOpenID extends IInterface {

    abstract class Stub extends Binder implements IOpenID {

        /** Client side of a bound service: holds the service's binder. */
        public static class Proxy implements IOpenID {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
