/*
 * Adapter over RefreshListener that gives the seven progress and completion callbacks empty
 * bodies, so a subclass only has to supply onRefreshStart and onLoadMore, the two left abstract.
 */
package refresh;

import com.lanvitro.noenemy.view.pullrefresh.TwinklingRefreshLayout;

public abstract class OnRefreshListener implements RefreshListener {

    @Override
    public abstract void onRefreshStart(TwinklingRefreshLayout refreshLayout);

    @Override
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onBottomPulling(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onOverScroll(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    /**
     * Kept abstract, like onRefreshStart, so every concrete subclass must implement both the
     * refresh and the load-more entry points.
     */
    @Override
    public abstract void onLoadMore(TwinklingRefreshLayout refreshLayout);

    @Override
    public void onRefreshFinished() {
    }

    @Override
    public void onLoadFinished() {
    }
}
