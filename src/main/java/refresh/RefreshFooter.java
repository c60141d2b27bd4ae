/*
 * Contract for a footer view: it supplies its View and receives pull, release and scroll progress,
 * a finish signal carrying a FinishListener, and a reset.
 */
package refresh;

import android.view.View;

public interface RefreshFooter {

    View getView();

    void onPull(float fraction, float maxFooterHeight, float footerHeight);

    void onRelease(float fraction, float maxFooterHeight, float footerHeight);

    void onScroll(float fraction, float maxFooterHeight);

    void onFinish(FinishListener consumer);

    void reset();

}
