/*
 * Fetches an ID string from a bound remote service over Binder, identifying the calling app by
 * package name and a SHA-1 fingerprint of its first signing certificate. The ServiceConnection
 * stores the service interface in mService and wakes a thread waiting on mLock. getOpenId then
 * uses that stored proxy for one synchronous transaction. Package name and fingerprint are
 * computed on first use and reused while non-empty, and the single instance in InstanceHolder
 * shares them across callers.
 */
package app.openid;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import aidl.IOpenID;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OpenIdHelper {

    /**
     * The nested holder defers creating the instance until INSTANCE is first read, and the JVM
     * runs that class initialization only once.
     */
    public static class InstanceHolder {
        public static final OpenIdHelper INSTANCE = new OpenIdHelper();
    }

    /**
     * Set when the service connects and cleared on disconnect; getOpenId casts it to
     * IOpenID.Stub.Proxy to reach the raw binder.
     */
    public IOpenID mService = null;
    public String mPkgName = null;
    public String mSignature = null;
    public final Object mLock = new Object();
    public ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IOpenID openId;
            if (service == null) {
                openId = null;
            } else {
                // A binder living in the same process yields its own IOpenID object; otherwise
                // calls are wrapped in a proxy that marshals them across processes.
                IInterface local = service.queryLocalInterface("com.heytap.openid.IOpenID");
                openId = local instanceof IOpenID ? (IOpenID) local : new IOpenID.Stub.Proxy(service);
            }
            mService = openId;
            // notify must be called while holding mLock, and it releases one thread waiting for
            // the connection.
            synchronized (mLock) {
                mLock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    public final String getOpenId(Context context, String appId)
            throws RemoteException {
        String result = "";

        // Kept after the first call; only a null or empty value triggers a fresh lookup.
        if (TextUtils.isEmpty(mPkgName)) {
            mPkgName = context.getPackageName();
        }

        if (TextUtils.isEmpty(mSignature)) {
            Signature[] sigs = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                sigs = packageManager.getPackageInfo(mPkgName, PackageManager.GET_SIGNATURES).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // With no signatures the fingerprint stays null, so the next call tries again and a
            // null string is sent meanwhile.
            if (sigs == null || sigs.length <= 0) {
                mSignature = null;
            } else {
                byte[] signature = sigs[0].toByteArray();
                try {
                    MessageDigest md = MessageDigest.getInstance("SHA1");
                    if (md != null) {
                        byte[] digestBytes = md.digest(signature);
                        StringBuilder hexstr = new StringBuilder();
                        String shaHex;
                        for (byte digestByte : digestBytes) {
                            // Each byte is masked to 0 to 255 and written as lowercase hex padded
                            // to two digits, so 0x0A becomes 0a and -1 becomes ff; a 20-byte SHA-1
                            // digest gives 40 characters.
                            shaHex = Integer.toHexString(digestByte & 0xFF);
                            if (shaHex.length() < 2) {
                                hexstr.append(0);
                            }
                            hexstr.append(shaHex);
                        }
                        mSignature = hexstr.toString();
                    } else {
                        mSignature = null;
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    mSignature = null;
                }
            }
        }

        IOpenID.Stub.Proxy proxy = (IOpenID.Stub.Proxy) mService;
        // Both parcels come from the shared pool and are returned in the finally block even when
        // the transaction throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Argument order must match the remote interface: token, package, signature, appId.
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(mPkgName);
            data.writeString(mSignature);
            data.writeString(appId);
            // FIRST_CALL_TRANSACTION selects the first method of the remote interface, and flags 0
            // make the call block until the reply arrives.
            proxy.mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply before the string is
            // read.
            reply.readException();
            result = reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }

        // A null reply string becomes an empty string, so callers never receive null.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        return result;
    }
}
