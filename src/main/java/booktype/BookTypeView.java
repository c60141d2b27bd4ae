package booktype;

import com.lanvitro.noenemy.network.bean.BookTypeList;

import mvp.BaseView;

/**
 * A library page: gets the categories, tags and ranks of its gender. A failed load arrives as a
 * list without data.
 */
public interface BookTypeView extends BaseView {
    void onBookTypesLoaded(BookTypeList list);
}
