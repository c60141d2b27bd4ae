package app.home;

import mvp.BasePresenter;

/**
 * 首页 presenter 层
 */
public interface MainPresenter extends BasePresenter
{
    /**
     * Loads the home book list for the given page, showing any cached copy first.
     */
    void loadBooks(int page);
}
