package mvp;

/**
 * A screen's presenter. The screen attaches itself when it is created and detaches when it goes.
 */
public interface BasePresenter {
    void attachView(BaseView view);

    void detachView();
}
