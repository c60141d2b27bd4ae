package end;

import com.lanvitro.noenemy.network.bean.EndBooks;

import mvp.BaseView;

/**
 * The end-of-book page as its presenter sees it.
 */
public interface EndView extends BaseView {
    void onLoadingChanged(boolean loading);

    void showBooks(EndBooks books);

    void onError();
}
