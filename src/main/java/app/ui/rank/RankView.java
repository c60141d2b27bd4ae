/*
 * Screen contract for showing a ranking list or an empty state.
 */
package app.ui.rank;

import com.lanvitro.noenemy.network.bean.TypeBookRoot;

import mvp.BaseView;

public interface RankView extends BaseView {
    void showRankList(TypeBookRoot typeBookRoot);

    void showEmpty();
}
