/*
 * Writes the seconds left into g's text, computed from the view's m and the dividend, and hides g
 * and shows h once none remain.
 */
package ads;

import android.view.View;

import com.tp.adx.sdk.ui.g;

public class CountdownUpdater implements Runnable {
    public final int dividend;
    public final g splashView;

    public CountdownUpdater(g splashAdView, int divide) {
        this.splashView = splashAdView;
        this.dividend = divide;
    }

    @Override
    public void run() {
        int countdown = splashView.m + 1;

        // With m = 4 and dividend 2500, (5000 − 2500) / 1000 truncates to 2, so "2s" is shown.
        int secondsLeft = ((countdown * 1000) - this.dividend) / 1000;
        if (secondsLeft > 0) {
            this.splashView.g.setText(secondsLeft + "s");
            return;
        }
        this.splashView.g.setVisibility(View.GONE);
        this.splashView.h.setVisibility(View.VISIBLE);
    }
}
