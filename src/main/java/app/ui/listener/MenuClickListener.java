/*
 * Handles clicks on the reader's menu buttons through one listener class, where type picks the
 * button's action. Every branch works through the shared reader settings object, either on its
 * activity or on its callback cast to SuperActivity. Most branches log a "read_menu_click" event
 * with a short key naming the button; the download prompt also logs "read_down_show". Several
 * branches hide the menu before showing their own dialog, so the two do not overlap.
 */
package app.ui.listener;

import android.view.View;

import app.ads.AdManager;

import analytics.Analytics;

import callback.ConfirmCallback;

import com.lanvitro.noenemy.bookcontent.view.OpetateSetting;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.content.ContentPresenter;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.wudiread.xssuper.R;

import app.dialog.ConfirmDialog;
import app.dialog.BrightnessPanel;

import app.settings.Prefs;

public final class MenuClickListener implements View.OnClickListener {
    public final OpetateSetting setting;
    // Selects which reader menu button this listener serves
    public final int type;

    public MenuClickListener(OpetateSetting opetateSetting, int type) {
        this.type = type;
        this.setting = opetateSetting;
    }

    @Override
    public final void onClick(View view) {
        OpetateSetting operate = this.setting;
        switch (this.type) {
            // Type 0 opens the chapter list. The novel id is logged only when the presenter
            // already has a book loaded; the list then scrolls to the current chapter and becomes
            // the only visible panel of the three.
            case 0:
                SuperActivity activity = operate.activity;
                NewUserBook book = ((ContentPresenter) activity.presenter).getBook();
                if (book != null) {
                    Analytics.reportEventWithParam("read_partlist_show", "novel_id", book._id);
                }

                activity.scrollToCurrentChapter();
                activity.feedback.setVisibility(View.INVISIBLE);
                activity.upChapterList.setVisibility(View.INVISIBLE);
                activity.chapters.setVisibility(View.VISIBLE);
                Analytics.reportEventWithParam("read_menu_click", "cs", "partlist");
                break;
            // Type 1 only toggles night mode and logs nothing.
            case 1:
                operate.toggleNightMode();
                break;
            // Type 2 opens the page-turn style dialog. If that dialog is null, only the event is
            // logged and the menu stays open.
            case 2:
                java.util.Objects.requireNonNull(operate);
                Analytics.reportEventWithParam("read_menu_click", "cs", "turnp");
                if (operate.pageStyleDialog != null) {
                    ((SuperActivity) operate.callback).hideMenu();
                    operate.pageStyleDialog.show();
                }
                break;
            // Type 3 hides the red dot and stores DOTBEFORE = true with a synchronous commit
            // before starting voice reading.
            case 3:
                operate.redDot.setVisibility(View.GONE);
                Prefs prefs = Prefs.getInstance();
                prefs.editor.putBoolean("DOTBEFORE", true);
                prefs.editor.commit();
                ((SuperActivity) operate.callback).startTalk();
                Analytics.reportEventWithParam("read_menu_click", "cs", "voice");
                break;
            // Type 4 opens the background dialog, then selects the current theme in its color list
            // and reapplies it, so the highlighted item matches the theme in use.
            case 4:
                java.util.Objects.requireNonNull(operate);
                Analytics.reportEventWithParam("read_menu_click", "cs", "bg");
                BrightnessPanel themeDialog = operate.themeDialog;
                if (themeDialog != null) {
                    ((SuperActivity) operate.callback).hideMenu();
                    themeDialog.show();
                    int pageType = themeDialog.setting.theme;
                    themeDialog.colorAdapter.selectItem(pageType);
                    themeDialog.setting.setTheme(pageType);
                }
                break;
            // Any type of 5 or more shows the download prompt: an interstitial ad, then the
            // chapter list and menu are hidden, then a confirm dialog is shown.
            default:
                SuperActivity superActivity = (SuperActivity) operate.callback;
                java.util.Objects.requireNonNull(superActivity);
                AdManager.getInstance().showInsert(superActivity, "in_insert_down_show");
                superActivity.hideChapterList();
                superActivity.hideMenu();
                Analytics.reportEvent("read_down_show");
                // Index of the last chapter, passed to the confirm callback; for example, 120
                // chapters gives 119, and 0 chapters gives -1.
                int lastChapter = ((ContentPresenter) superActivity.presenter).getChapterCount() - 1;
                ConfirmDialog dialog = new ConfirmDialog(superActivity);
                dialog.showTitle(R.string.saventhistitle);
                dialog.descView.setText(R.string.saveornot);
                dialog.setCallback(new ConfirmCallback(superActivity, lastChapter));
                dialog.show();
                Analytics.reportEventWithParam("read_menu_click", "cs", "down");
        }

    }
}
