/*
 * Contract for showing the home book list or an empty layout.
 */
package app.home;

import mvp.BaseView;

import com.lanvitro.noenemy.network.bean.HomeBooks;

/**
 * 首页 view 层
 */
public interface MainView extends BaseView
{
    void showBooks(HomeBooks bean);
    void showEmpty(); //展示空布局
}
