/*
 * Gets an open ID from an external ID service by binding to it, waiting briefly for the connection
 * and querying it through the shared OpenIdHelper instance. init must run first, because getOaid
 * throws until SdkInitState.initialized is set. The call must come from a background thread since
 * it can block. It returns "" when binding fails, the service is not connected in time, or the
 * query throws RemoteException.
 */
package app.store;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import app.openid.OpenIdHelper;

import sdk.SdkInitState;

public class OaidProvider {

    public static String getOaid(Context context) {
        // Throws RuntimeException until init has set the flag.
        if (!SdkInitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {

            OpenIdHelper instance =OpenIdHelper.InstanceHolder.INSTANCE;
            {
                // Binds with the application context rather than the caller's context.
                Context appContext = context.getApplicationContext();
                String result;
                // Locking the shared helper makes concurrent callers take turns, so only one
                // binding attempt runs at a time.
                synchronized (instance) {
                    // The wait below can block for up to three seconds, so the main thread is
                    // refused.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new IllegalStateException("Cannot run on MainThread");
                    } else {
                        // A connection kept from an earlier call skips binding and queries
                        // directly.
                        if (instance.mService == null) {
                            Intent intent = new Intent();
                            ComponentName componentName = new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService");
                            intent.setComponent(componentName);
                            intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                            // BIND_AUTO_CREATE starts the service if it is not running; when
                            // bindService returns false, no wait happens.
                            boolean bound = appContext.bindService(intent, instance.mConnection, Context.BIND_AUTO_CREATE);

                            // Wait up to three seconds for the service connection.
                            if (bound) {
                                synchronized (instance.mLock) {
                                    try {
                                        instance.mLock.wait(3000L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        // Restores the interrupt flag after the wait is cut short,
                                        // so the caller can still see the interruption.
                                        Thread.currentThread().interrupt();
                                    }
                                }
                            }

                            // If mService is still null after the wait, the method falls through
                            // to "".
                            if (instance.mService != null) {
                                try {
                                    return instance.getOpenId(appContext, "OUID");
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                return instance.getOpenId(appContext, "OUID");
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        // Reached only when no query returned, including after a RemoteException.
                        result = "";
                    }
                }

                return result;
            }
        }

    }

    public static OaidProvider instance;

    /**
     * synchronized keeps lazy creation to a single instance across threads.
     */
    public static synchronized OaidProvider get() {
        if (instance == null) {
            instance = new OaidProvider();
        }
        return instance;
    }

    /**
     * Allows getOaid from now on.
     */
    public void init() {
        SdkInitState.initialized = true;
    }
}
