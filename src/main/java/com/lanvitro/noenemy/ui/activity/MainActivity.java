package com.lanvitro.noenemy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;

import app.event.EventBusManager;
import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lanvitro.noenemy.base.BaseActivity;
import com.lanvitro.noenemy.network.bean.up.AppInfoData;
import com.lanvitro.noenemy.ui.adapter.CustomFragmentAdapter;
import com.lanvitro.noenemy.ui.bookcollect.CollectFragment;
import com.lanvitro.noenemy.ui.booklib.BookLibFragment;
import com.lanvitro.noenemy.ui.feedback.FeedbackActivity;
import com.lanvitro.noenemy.ui.home.HomeFragment;
import com.lanvitro.noenemy.ui.owner.OwnerFragment;
import com.lanvitro.noenemy.utils.ChapterCleaner;
import com.wudiread.xssuper.R;

import app.dialog.AppUpdateDialog;
import app.dialog.RateDialog;
import app.dialog.UninstallDialog;

import java.util.ArrayList;

import app.ui.listener.DismissListener;

import app.model.ShelfEditEvent;
import app.model.ResumeEvent;
import app.model.ThemeEvent;

import mvp.BasePresenter;

import org.greenrobot.eventbus.ThreadMode;

import app.settings.TimeUtils;
import app.settings.AppSettings;
import app.settings.Prefs;

import app.store.OaidProvider;

/**
 * Host screen with four tab pages in a ViewPager driven by the bottom navigation, plus the batch
 * edit bar for the collection tab. It listens on the event bus from onCreate until onDestroy.
 */
public class MainActivity extends BaseActivity<BasePresenter> implements BottomNavigationView.OnNavigationItemSelectedListener
        , RateDialog.RateListener {
    @BindView(R.id.nav_view)
    public BottomNavigationView navView;
    @BindView(R.id.mainPage)
    public ViewPager mainPage;
    @BindView(R.id.checkall)
    public TextView checkall;
    @BindView(R.id.removeall)
    public TextView removeall;
    @BindView(R.id.layoutOperate)
    public View layoutOperate;
    @BindView(R.id.day_mode)
    public View dayMode;
    public boolean allChecked;
    public CustomFragmentAdapter pagerAdapter;        // FragmentAdapter适配器
    public UninstallDialog noticeDialog;
    public AppUpdateDialog updateDialog;
    public ReviewManager reviewManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; this screen talks to its fragments through event bus posts.
        return null;
    }

    @Override
    public void initData() {
        reviewManager = ReviewManagerFactory.create(this);
    }

    @Override
    public void initView() {
        // The order here fixes the page indices: 0 home, 1 library, 2 collection, 3 owner.
        // onNavigationItemSelected and onPageSelected rely on these positions.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new BookLibFragment());
        fragments.add(new CollectFragment());
        fragments.add(new OwnerFragment());

        pagerAdapter = new CustomFragmentAdapter(getSupportFragmentManager(), fragments, new ArrayList<>());
        mainPage.setAdapter(pagerAdapter);
        // With a limit of 4, every other page is kept alive, so switching tabs never tears down a
        // fragment.
        mainPage.setOffscreenPageLimit(4);
        navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        navView.setOnNavigationItemSelectedListener(this);
        // A null tint keeps each drawable's own colours, since selection is shown by swapping
        // icons.
        navView.setItemIconTintList(null);
        // Home is the starting page, so its icon starts in the selected state.
        navView.getMenu().getItem(0).setIcon(R.mipmap.main_homeselect);
        OaidProvider.get().init();

        // shouldShowRating stores the show time whenever it returns true, so call it once per
        // decision.
        boolean showRating = shouldShowRating();
        if (showRating) {
            RateDialog ratingDialog = new RateDialog(this, R.style.BDialog);
            // Shown once stars are picked: five stars ask for a store review, fewer open the
            // feedback screen. Either way the prompt is not offered again.
            ratingDialog.scoreView.setOnClickListener(v -> {
                ratingDialog.dismiss();
                Prefs.getInstance().editor.putBoolean("HASSCORE", true).commit();
                if (ratingDialog.score == 4) {
                    requestReview();
                } else {
                    FeedbackActivity.start(this, "", "1", "0", false);
                }
            });
            // star is the 0-based index of the star picked, so 4 is five stars.
            ratingDialog.ratingView.setRatingBarListener(star -> {
                ratingDialog.scoreView.setVisibility(View.VISIBLE);
                ratingDialog.fingerView.setVisibility(View.GONE);
                ratingDialog.scoreView.setText(star == 4 ? R.string.rateus : R.string.feedbacktoday);
                ratingDialog.score = star;
                ratingDialog.shown = true;
                ratingDialog.fingerView.clearAnimation();
            });
            ratingDialog.closeView.setOnClickListener(v -> ratingDialog.dismiss());
            ratingDialog.setOnDismissListener(new DismissListener(ratingDialog, 2));
            ratingDialog.show();
            Analytics.reportEvent("dialog_hp_show");
        }
        // Both dialogs are reused if already created and are shown on every initView.
        if (updateDialog == null) {
            updateDialog = new AppUpdateDialog(this);
        }
        updateDialog.show();
        if (noticeDialog == null) {
            noticeDialog = new UninstallDialog(this);
        }
        noticeDialog.show();
        mainPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the collection tab.
                if (position == 2) {
                    Analytics.reportEvent("home_favor_show");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A tap lifts the night layer until the next resume or theme change puts it back.
        dayMode.setOnClickListener(v -> dayMode.setVisibility(View.GONE));
    }

    /**
     * The Play in-app review; its outcome is reported as dialog_hp_result.
     */
    private void requestReview() {
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo result = task.getResult();
                reviewManager.launchReviewFlow(this, result).addOnCompleteListener(
                        done -> Analytics.reportEventWithParam("dialog_hp_result", "cs", "suc"));
            } else {
                try {
                    // The cast fails when the exception is not a ReviewException, and the fallback
                    // then reports the exception's message instead of an error code.
                    Analytics.reportEventWithParam("dialog_hp_result", "cs", "fail-" + ((ReviewException) task.getException()).getErrorCode());
                } catch (Exception e) {
                    Analytics.reportEventWithParam("dialog_hp_result", "cs", "fail-" + task.getException().getMessage());
                }
            }
        });
    }


    // 第四次启动起、安装满一天且距上次弹出满三天时才弹出评分
    private boolean shouldShowRating() {
        // SwitchGood off or HASSCORE set turns the prompt off for good. StartCount must be at
        // least 4; SplashActivity only counts launches as task root.
        if (!Prefs.getInstance().preferences.getBoolean("SwitchGood", true)
                || Prefs.getInstance().preferences.getBoolean("HASSCORE", false)
                || Prefs.getInstance().preferences.getInt("StartCount", 0) <= 3) {
            return false;
        }
        AppInfoData appInfoData = AppSettings.getAppInfo();
        // A reported version code above 8121 suppresses the prompt; missing app info does not.
        if (appInfoData != null && appInfoData.app_info.ver_vc > 8121) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A missing INITAPPTIME defaults to now, so the gap is about 0 and the one-day check
        // (86400000 ms) fails until the guide has stored the install time.
        if (now - Prefs.getInstance().preferences.getLong("INITAPPTIME", System.currentTimeMillis()) < 86400000L) {
            return false;
        }
        long scoreTime = Prefs.getInstance().preferences.getLong("GIVEDATE", 0L);
        // 259200000 ms is three days; 0 means the prompt was never shown.
        if (scoreTime != 0L && System.currentTimeMillis() - scoreTime < 259200000L) {
            return false;
        }
        long time = System.currentTimeMillis();
        Prefs prefs = Prefs.getInstance();
        // The time is stored before the dialog appears, so the three-day gap counts from this
        // prompt even if it is dismissed without rating.
        prefs.editor.putLong("GIVEDATE", time);
        prefs.editor.commit();
        return true;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything is posted so the @Subscribe methods get events; unregistered
        // in onDestroy.
        EventBusManager.getDefault().register(this);
        // Runs once per day. It sets a random ranking, zeroes today's read count and stores
        // today's date, so isToday holds for the rest of the day.
        if (!AppSettings.isToday()) {
            // Math.random is in [0, 1), so the value is in [100000, 300000); 0.5 gives 200000.
            int count = (int) (Math.random() * 200000 + 100000);
            Prefs prefs = Prefs.getInstance();
            prefs.editor.putInt("RANKING", count);
            prefs.editor.commit();
            AppSettings.setTodayRead(0);
            AppSettings.setDateToday(TimeUtils.today());
        }
        String code = AppSettings.isSexMan() ? "M" : "F";
        Analytics.reportEventWithParam("home_index_show", "cs", "page_" + code);

    }

    @Override
    public void recreate() {
        // Removes the pager fragments so the recreated activity does not restore them next to the
        // new ones initView builds. commitAllowingStateLoss does not throw if state was already
        // saved. Any failure is ignored so recreate still runs.
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (pagerAdapter != null) {
                for (Fragment fragment : pagerAdapter.fragments) {
                    transaction.remove(fragment);
                }
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {

        }
        super.recreate();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // All four icons are reset to unselected before the chosen one is set. The menu must keep
        // exactly four items in this order.
        navView.getMenu().getItem(0).setIcon(R.mipmap.main_homeunselect);
        navView.getMenu().getItem(1).setIcon(R.mipmap.main_searchunsele);
        navView.getMenu().getItem(2).setIcon(R.mipmap.main_collectunsele);
        navView.getMenu().getItem(3).setIcon(R.mipmap.main_ownerunsele);
        if (item.getItemId() == R.id.navigation_home) {
            item.setIcon(R.mipmap.main_homeselect);
            mainPage.setCurrentItem(0);
        } else if (item.getItemId() == R.id.navigation_booklib) {
            item.setIcon(R.mipmap.main_searchsele);
            mainPage.setCurrentItem(1);
        } else if (item.getItemId() == R.id.navigation_collect) {
            item.setIcon(R.mipmap.main_collectsele);
            mainPage.setCurrentItem(2);
        } else {
            item.setIcon(R.mipmap.main_ownersele);
            mainPage.setCurrentItem(3);
        }
        // Returning true lets the navigation view mark the item as selected.
        return true;
    }


    public void updateRemoveCount(int bookcount) {
        // R.string.removecount must hold exactly one integer placeholder.
        removeall.setText(String.format(getString(R.string.removecount), bookcount));
    }


    /*设置是否显示批量管理布局*/
    public void setOperateMode(boolean result) {
        // Entering edit mode while it is already shown does nothing. Leaving always runs, so it
        // also unchecks everything.
        if (layoutOperate.getVisibility() == View.VISIBLE && result)
            return;
        if (!result) {
            EventBusManager.getDefault().post(new ShelfEditEvent("CHECKBOOKS", false));
        } else {
            Analytics.reportEvent("home_favor_edit_show");
            checkall.setText(R.string.allchoosenow);
        }
        // The remove count label restarts at 0 on both entering and leaving.
        updateRemoveCount(0);
        EventBusManager.getDefault().post(new ShelfEditEvent("VISIBLECHECK", result));
        layoutOperate.setVisibility(result ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCount(ShelfEditEvent params) {
        // This screen only handles REFRESHCOUNT; other ShelfEditEvent names are ignored.
        if ("REFRESHCOUNT".equals(params.name))
            updateRemoveCount(params.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTheme(ThemeEvent event) {
        dayMode.setVisibility(AppSettings.isNightMode() ? View.VISIBLE : View.GONE);
    }


    @OnClick({R.id.checkall, R.id.removeall, R.id.cancel})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.checkall:
                // The flag toggles, and the label then shows the opposite action.
                allChecked = !allChecked;
                Analytics.reportEventWithParam("home_favor_edit_click", "cs", allChecked ? "all-on" : "all-off");
                checkall.setText(allChecked ? R.string.allnotchoose : R.string.allchoosenow);
                EventBusManager.getDefault().post(new ShelfEditEvent("CHECKBOOKS", allChecked));
                break;
            case R.id.removeall:
                Analytics.reportEventWithParam("home_favor_edit_click", "cs", "rm");
                EventBusManager.getDefault().post(new ShelfEditEvent("REMOVE", true));
                break;
            case R.id.cancel:
                Analytics.reportEventWithParam("home_favor_edit_click", "cs", "exit");
                // Cleared so the next edit session starts with nothing checked.
                allChecked = false;
                setOperateMode(false);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back leaves batch edit first instead of closing the screen. It posts the same uncheck
        // and hide events as setOperateMode(false).
        if (layoutOperate.getVisibility() == View.VISIBLE) {
            allChecked = false;
            layoutOperate.setVisibility(View.GONE);
            EventBusManager.getDefault().post(new ShelfEditEvent("CHECKBOOKS", false));
            EventBusManager.getDefault().post(new ShelfEditEvent("VISIBLECHECK", false));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.getDefault().unregister(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The intent is ignored until mainPage is bound. TURNPOSITION defaults to 0. Selecting the
        // library item also runs onNavigationItemSelected, which sets the icons and the page.
        if (intent != null && mainPage != null) {
            int position = intent.getIntExtra("TURNPOSITION", 0);
            mainPage.setCurrentItem(position);
            navView.setSelectedItemId(R.id.navigation_booklib);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume so listeners can refresh.
        EventBusManager.getDefault().post(new ResumeEvent());
        // dayMode is visible only in day mode; changeTheme applies the same rule on ThemeEvent.
        dayMode.setVisibility(AppSettings.isNightMode() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background.
        ChapterCleaner.clean();
    }
}
