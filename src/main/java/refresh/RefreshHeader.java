/*
 * Header counterpart of RefreshFooter; here onFinish takes no listener and onScroll receives a
 * scroll offset.
 */
package refresh;

import android.view.View;

public interface RefreshHeader {

    View getView();

    void onPull(float fraction, float maxHeight, float headerHeight);

    void onRelease(float fraction, float maxHeight, float headerHeight);

    void onScroll(float scrollY, float maxHeight);

    void onFinish();

    void reset();
}
