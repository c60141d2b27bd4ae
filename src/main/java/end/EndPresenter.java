package end;

import mvp.BasePresenter;

/**
 * Loads the books recommended when a book is finished. gender: 0 male, 1 female.
 */
public interface EndPresenter extends BasePresenter {
    void loadEndBooks(int gender);
}
