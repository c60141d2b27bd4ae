package j2;

import com.lanvitro.noenemy.network.bean.NewUserBook;

import java.util.List;

import mvp.BaseView;

/**
 * The shelf page as its presenter sees it.
 */
public interface CollectView extends BaseView {
    // Shows the shelf's books; requestSucc tells that the server's update check just succeeded.
    void showBooks(List<NewUserBook> books, boolean requestSucc);

    // The shelf is empty.
    void finishLoading();
}
