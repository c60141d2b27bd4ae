package mvp;

/**
 * Presenter base that keeps the attached view typed.
 */
public abstract class BasePresenterImpl<V extends BaseView> implements BasePresenter {
    public V view;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(BaseView view) {
        this.view = (V) view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
