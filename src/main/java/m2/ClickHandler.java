package m2;

import android.view.View;

import com.lanvitro.noenemy.bookcontent.anim.BaseAnimation;
import com.lanvitro.noenemy.ui.content.ContentPresenter;
import com.lanvitro.noenemy.ui.content.SuperActivity;

/**
 * The reader's retry and "go on" clicks: 0 loads the current chapter again, 1 hides the centre
 * overlay and turns to the next page, 2 loads the book again.
 */
public class ClickHandler implements View.OnClickListener {
    public final SuperActivity activity;
    public final int type;

    public ClickHandler(SuperActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                if (activity.pageLoader != null) {
                    activity.pageLoader.reloadChapter();
                }
                break;
            case 1:
                activity.operateCenter.setVisibility(View.GONE);
                activity.readcontent.turnPage(BaseAnimation.Direction.NEXT);
                break;
            default:
                activity.loading.showLoading();
                ((ContentPresenter) activity.presenter).loadBookState();
                break;
        }
    }
}
