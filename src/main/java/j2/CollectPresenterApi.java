package j2;

import mvp.BasePresenter;

/**
 * The shelf page's presenter.
 */
public interface CollectPresenterApi extends BasePresenter {
    /**
     * Shows the shelf's books from the database; fromSwipe (pull to refresh, the refresh icon)
     * also asks the server which of them have new chapters.
     */
    void loadBooks(boolean fromSwipe);

    /**
     * Shows the shelf's books from the database, then quietly asks the server which of them have
     * new chapters and shows them again with the answer.
     */
    void refreshBooks();
}
