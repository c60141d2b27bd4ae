/*
 * Contract for loading a ranking list by sex and rank.
 */
package app.ui.rank;

import mvp.BasePresenter;

public interface RankPresenter extends BasePresenter {
    void loadRankList(String sex, int rank);
}
