/*
 * View side of the present screen: shows loaded data or an error state.
 */
package app.present;

import com.lanvitro.noenemy.network.bean.BookPresent;

import mvp.BaseView;

/**
 * 打赏信息页面的[View]接口定义。
 */
public interface PresentView extends BaseView {

    void showPresent(BookPresent present);

    void showError();
}
