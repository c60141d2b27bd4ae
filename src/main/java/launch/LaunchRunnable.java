package launch;

import com.lanvitro.noenemy.ui.activity.SplashActivity;

import app.ads.AdManager;

/**
 * Ends the splash after its delay: a ready interstitial is shown, then a launch as task root (flag
 * 1) goes on to the main screen, and a splash opened over the app (flag 0) closes to return there.
 */
public class LaunchRunnable implements Runnable {
    public final SplashActivity activity;
    public final int flag;

    public LaunchRunnable(SplashActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        AdManager adManager = AdManager.getInstance();
        if (adManager.interstitial != null && adManager.interstitial.isReady()) {
            adManager.showInsert(activity, "");
        }
        if (flag == 1) {
            activity.goToMain();
        } else {
            activity.finish();
        }
    }
}
