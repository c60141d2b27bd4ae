package app.store;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.RemoteException;

import core.FailedResult;

import coroutine.ScopedTask;
import coroutine.Segment;

import app.openid.OpenIdHelper;

import jobstate.JobStates;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import runtime.SegmentMarkers;
import runtime.TypeChecks;

import sdk.SdkInitState;

import app.function.TwoArgFunction;

public class OaidProvider {

    /**
     * Requires SDK init and a background thread. The first call can block up to three seconds
     * while binding. Returns "" when the service is unavailable or the call fails.
     */
    public static String getOaid(Context context) {
        if (!SdkInitState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        } else {

            OpenIdHelper instance =OpenIdHelper.InstanceHolder.INSTANCE;
            {
                Context appContext = context.getApplicationContext();
                String result;
                // Holding the helper's monitor makes concurrent callers wait, so only one bind
                // attempt runs at a time.
                synchronized (instance) {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        throw new IllegalStateException("Cannot run on MainThread");
                    } else {
                        if (instance.service == null) {
                            Intent intent = new Intent();
                            ComponentName componentName = new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService");
                            intent.setComponent(componentName);
                            intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                            // Flag 1 is Context.BIND_AUTO_CREATE.
                            boolean result1 = appContext.bindService(intent, instance.connection, 1);

                            // Wait up to three seconds for the service connection.
                            if (result1) {
                                synchronized (instance.lock) {
                                    try {
                                        instance.lock.wait(3000L);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // service is checked again whether the wait ended by notify, timeout
                            // or interrupt. If it is still null, the result is "".
                            if (instance.service != null) {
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

                        result = "";
                    }
                }

                return result;
            }
        }

    }

    /**
     * Throws for the CLOSED marker. Any other non-Segment object throws ClassCastException.
     */
    public static final Segment toSegment(Object obj) {
        if (obj == SegmentMarkers.CLOSED) {
            throw new IllegalStateException("Does not contain segment".toString());
        } else {
            return (Segment) obj;
        }
    }

    public static final boolean isMissingSegment(Object obj) {
        return obj == SegmentMarkers.CLOSED;
    }

    /**
     * Runs block directly on the calling thread. The result is COROUTINE_SUSPENDED when block
     * suspends or completeOnce reports WAITING_CHILDREN. Otherwise it is the unboxed result, or
     * the failure's cause is rethrown.
     */
    public static final Object startUndispatchedOrReturn(ScopedTask continuation, Object obj, TwoArgFunction block) {
        Object handle;
        try {
            // A throwable from the arity check or from block is captured as a FailedResult rather
            // than propagated here.
            TypeChecks.checkArity(block, 2);
            handle= block.invoke(obj, continuation);
        } catch (Throwable e) { handle = new FailedResult(e, false, 2);
        }

        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (handle != CoroutineSingletons.COROUTINE_SUSPENDED) {
            Object r = continuation.completeOnce(handle);
            if (r != JobStates.WAITING_CHILDREN) {
                if (r instanceof FailedResult) {
                    // sneakyThrow always throws, so this throw statement itself is never reached.
                    throw sneakyThrow(((FailedResult) r).cause);
                } else {
                    return JobStates.unbox(r);
                }
            } else {
                return suspended;
            }
        } else {
            return suspended;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static OaidProvider instance;
}
