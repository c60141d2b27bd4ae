package booktype;

import mvp.BasePresenter;

/**
 * Loads the library's categories, tags and ranks for one gender (0 male, 1 female).
 */
public interface BookTypePresenter extends BasePresenter {
    void loadBookTypes(int gender);
}
