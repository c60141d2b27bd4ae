/*
 * One-shot global-layout callback for a splash container. On the first layout pass it unregisters
 * itself. If the manager's a check on its o field is true, it logs a timeout and calls b with
 * "900". Otherwise, unless x is already set, it hands the container to the manager once.
 */
package ads;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.tp.adx.sdk.InnerSplashMgr;
import com.tp.common.InnerImpressionUtils;

/**
 * splash layout 全局监听
 */
public class SplashLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final  InnerSplashMgr splashMgr;
    public final  ViewTreeObserver layoutObserver;
    public final  ViewGroup container;

    public SplashLayoutListener(InnerSplashMgr splashMgr,
                                ViewTreeObserver layoutObserver,
                                ViewGroup container) {
        this.splashMgr = splashMgr;
        this.layoutObserver = layoutObserver;
        this.container = container;
    }

    @Override
    public void onGlobalLayout() {
        // Removal is guarded by isAlive because removing from a dead observer throws
        // IllegalStateException; removing keeps later layout passes from running this code again.
        if (layoutObserver.isAlive()) {
            layoutObserver.removeOnGlobalLayoutListener(this);
        }
        InnerSplashMgr inner = this.splashMgr;
        if (inner.a(inner.o)) {
            Log.v("InnerSDK", "adx native time out");
            this.splashMgr.b("900");
            return;
        }
        // When x is already true nothing more happens, so a second run cannot hand over the
        // container again.
        boolean p = this.splashMgr.x;
        Log.i("InnerSDK", com.facebook.internal.d_2.a("mIsShowing = ").append(p).toString());
        if (!p) {
            // marks the splash as showing
            InnerSplashMgr.b(this.splashMgr, true);
            // The impression setting held in m picks the path: store the container in y and call
            // e, or pass the container straight to a.
            if (InnerImpressionUtils.isDefaultImpressionSetting(this.splashMgr.m)) {
                this.splashMgr.y = container;
                this.splashMgr.e();
            } else {
                this.splashMgr.a(container);
            }
        }
    }
}
