/*
 * Presenter contract to upload user books with a like flag and load present data.
 */
package app.present;

import com.lanvitro.noenemy.network.bean.NewUserBook;

import java.util.List;

import mvp.BasePresenter;

public interface PostContract extends BasePresenter {
    void submitBooks(List<NewUserBook> lists,boolean like);
    void loadPresent(String user_id);
}
