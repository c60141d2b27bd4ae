package mvp;

/**
 * Presenter base that keeps the attached view typed.
 */
public abstract class BasePresenter2<V extends BaseView> implements BasePresenter {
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
