/*
 * Callbacks from a TwinklingRefreshLayout: the start of a refresh or load-more, drag progress as a
 * fraction for pulling down, pulling up, bottom pulling and over-scroll, and three completion
 * notices that carry no layout argument.
 */
package refresh;

import com.lanvitro.noenemy.view.pullrefresh.TwinklingRefreshLayout;

public interface RefreshListener {


    void onRefreshStart(TwinklingRefreshLayout refreshLayout);

    void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction);

    void onRefreshComplete();

    void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction);

    void onBottomPulling(TwinklingRefreshLayout refreshLayout, float fraction);

    void onOverScroll(TwinklingRefreshLayout refreshLayout, float fraction);

    void onLoadMore(TwinklingRefreshLayout refreshLayout);

    void onRefreshFinished();

    void onLoadFinished();
}
