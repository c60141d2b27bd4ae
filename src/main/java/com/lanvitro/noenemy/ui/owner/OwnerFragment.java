/*
 * Backs the profile screen. One click handler routes each row to an analytics event plus an
 * action: the settings dialog, the policy page, the share chooser, a cache wipe, the day/night
 * switch, or feedback. initData fills the profile card from AppSettings, LocaleUtils and the
 * inherited isMale flag. refreshData runs on resume and whenever the fragment becomes visible; it
 * rebuilds the ranking line, cache size and reading-time text from stored prefs. The fragment
 * registers on the shared EventBus after its view exists and unregisters when the view is
 * destroyed, so ThemeEvent posts only reach it while the views are bound.
 */
package com.lanvitro.noenemy.ui.owner;

import widget.SpanBuilder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.Analytics;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.base.BaseFragment;
import com.lanvitro.noenemy.ui.feedback.FeedbackActivity;
import com.lanvitro.noenemy.ui.web.WebActivity;
import com.lanvitro.noenemy.view.OwnerItem;
import com.wudiread.xssuper.R;

import java.io.File;

import app.dialog.BaseDialog;
import app.dialog.ConfirmDialog;
import app.dialog.SettingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import mvp.BasePresenter;

import app.event.EventBusManager;
import org.greenrobot.eventbus.Subscribe;

import reader.ReadSettings;

import app.store.CacheScanner;
import app.store.FileCache;
import talk.StoragePaths;
import app.holder.BookHolder;

import app.model.ThemeEvent;

import app.settings.TimeUtils;
import app.settings.AppSettings;
import app.settings.LocaleUtils;
import app.settings.Prefs;

import app.ads.DisplayUtils;
import app.ads.BrightnessHelper;

/**
 * Holds no presenter of its own, because createPresenter returns null.
 */
public class OwnerFragment extends BaseFragment<BasePresenter> implements SettingDialog.DialogListener {
    /**
     * The night flag (AppSettings.isNightMode) as last shown on the day/night row.
     */
    public boolean isNightMode;
    @BindView(R.id.totalRead)
    public TextView totalRead;
    @BindView(R.id.tvRanking)
    public TextView tvRanking;
    @BindView(R.id.ownerchche)
    public OwnerItem ownerchche;
    @BindView(R.id.userSet)
    public TextView userSet;
    @BindView(R.id.daynight)
    public OwnerItem daynight;

    @OnClick({
        R.id.topCard, R.id.daynight,
        R.id.ownerchche, R.id.feedback, R.id.ownerpolicy,
        R.id.ownershare})
    public void click(View v) {
        // Only the topCard and ownerchche branches set dialog, so the single show() after the
        // switch displays it; the other branches act immediately.
        BaseDialog dialog = null;
        SettingDialog topCardDialog;
        switch (v.getId()) {
            case R.id.topCard:
                // user card click
                Analytics.reportEventWithParam("home_uzone_click",
                    "cs", "person");
                topCardDialog = new SettingDialog(getContext());
                dialog = topCardDialog;
                // The confirm listener uses both the dialog (the picked values) and this fragment
                // (the card it refreshes).
                topCardDialog.confirmView.setOnClickListener(view -> {
                    // keeps the gender and script picked in the dialog and shows them on the card
                    if (topCardDialog.male != topCardDialog.initialMale) {
                        AppSettings.setSexMan(topCardDialog.male);
                        // The inherited flag is updated as well because initData below reads
                        // isMale, not AppSettings.
                        isMale = topCardDialog.male;
                    }
                    if (topCardDialog.traditional != topCardDialog.initialTraditional) {
                        // The locale is written only when the script choice changed; true selects
                        // the traditional tag.
                        LocaleUtils.setLanguage(requireContext(), topCardDialog.traditional ? "zh_tw" : "zh_cn");
                    }
                    // initData does not read its argument, so passing getView() simply re-reads
                    // the bound fields.
                    initData(getView());
                    topCardDialog.dismiss();
                });
                break;
            case R.id.ownerpolicy:
                Analytics.reportEventWithParam("home_uzone_click",
                    "cs", "policy");
                WebActivity.start(getActivity(),
                    "https://privacy.example/policy",
                    getString(R.string.ownerpolicy));
                break;
            case R.id.ownershare:
                Analytics.reportEventWithParam("home_uzone_click", "cs", "share");
                Context context = getContext();
                // The store link is appended straight after the localized text, with no separator
                // added here.
                String shareText = RootApp.getResString(R.string.sharetext)
                    + "https://play.google.com/store/apps/details?id=com.wudiread.xssuper";
                // A null context or a missing share handler throws; it is caught and only logged,
                // so the screen stays unchanged.
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.setType("text/plain");
                    // The chooser reuses the same share text as its title.
                    context.startActivity(Intent.createChooser(intent, shareText));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ownerchche:
                Analytics.reportEventWithParam("home_uzone_click", "cs", "clean");
                dialog = new ConfirmDialog(getContext());
                ConfirmDialog confirmDialog = (ConfirmDialog) dialog;
                confirmDialog.showTitle(R.string.downloadtitle);
                confirmDialog.descView.setText(R.string.downloaddesc);
                confirmDialog.setCallback(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Removes the whole cache directory, then recreates it empty so the path
                        // still exists for the size scan and later writes.
                        FileCache.deleteDir(StoragePaths.cacheDir);
                        File file = new File(StoragePaths.cacheDir);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // Re-scans so the row shows the size after clearing.
                        ownerchche.setRightContent(CacheScanner.getSize(StoragePaths.cacheDir));
                        BookHolder.showToast(R.string.hascleared);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case R.id.daynight:
                // The assignment inside the argument stores the flipped setting in isNightMode
                // before the event is sent: if night was off, isNightMode becomes true and the
                // value is "day_night".
                Analytics.reportEventWithParam("home_uzone_click",
                    "cs",
                    ((isNightMode = !AppSettings.isNightMode())? "day_night": "night_day")
                );

                AppSettings.setNightMode(isNightMode);

                daynight.setRightContent(isNightMode ? R.string.modenight: R.string.modeday);

                BrightnessHelper.apply(requireActivity());

                // Reader theme 6 serves as the night theme. Entering night saves the current theme
                // as the day colour. Leaving night saves the current theme only if it is not 6, so
                // 6 is never stored as the day colour, then restores the saved day colour.
                ReadSettings settings = ReadSettings.getInstance();
                if (isNightMode) {
                    AppSettings.setDayColor(settings.theme);
                    settings.setTheme(6);
                } else {
                    if (settings.theme != 6) {
                        AppSettings.setDayColor(settings.theme);
                    }
                    settings.setTheme(AppSettings.getDayColor());
                }

                // This fragment's own changeTheme also receives this event and redraws the
                // day/night row.
                EventBusManager.getDefault().post(new ThemeEvent());
                break;
            case R.id.feedback:
                Analytics.reportEventWithParam("home_uzone_click",
                    "cs", "report");

                FeedbackActivity.start(getContext(), "", "1", "0", false);
                break;
            default:
                // Unknown ids return here, skipping the dialog check.
                return;
        }

        if (dialog != null) dialog.show();
    }

    @Override
    public void initListener() {

    }

    /**
     * Fills the cache size, the gender/script summary and the day/night row from current settings.
     */
    @Override
    public void initData(View rootView) {
        ownerchche.setRightContent(CacheScanner.getSize(StoragePaths.cacheDir));
        // isMale is an inherited field. isNightMode is refreshed from AppSettings
        // in refreshData and on every toggle.
        String role = getString(isMale ? R.string.roleman: R.string.rolegirl);
        String lang = getString(LocaleUtils.isTraditional() ? R.string.chinesefan: R.string.chinesejan);

        // Joins the gender and script labels with an ideographic comma.
        userSet.setText(role + "、" + lang);

        daynight.setRightContent(getString(isNightMode ? R.string.modenight: R.string.modeday));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_owner;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checks registration first because onViewCreated can run again after onDestroyView, and
        // EventBus throws when the same subscriber registers twice.
        EventBus eventBus = EventBusManager.getDefault();
        boolean registered;
        synchronized (eventBus) {
            registered = eventBus.isRegistered(this);
        }
        if (!registered) {
            EventBusManager.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onViewCreated so changeTheme never runs after the views are gone.
        EventBusManager.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can arrive before the views are bound; refreshData's null checks cover
        // that case.
        if (isVisibleToUser) {
            Analytics.reportEvent("home_uzone_show");
            refreshData();
        }
    }

    /**
     * The daily reset runs before the view checks, so it happens even when no views are bound yet.
     */
    public final void refreshData() {
        if (!AppSettings.isToday()) {
            // random ranking between 100000 and 300000
            int ranking = (int) (Math.random() * 200000 +
                100000);
            // Math.random() is in [0,1), so the stored ranking falls in 100000..299999. commit
            // writes synchronously, so the read below sees the new value.
            Prefs prefs = Prefs.getInstance();
            prefs.editor.putInt("RANKING", ranking);
            prefs.editor.commit();

            AppSettings.setTodayRead(0);
            AppSettings.setDateToday(TimeUtils.today());
        }

        if (totalRead == null) {
            return;
        }

        if (ownerchche == null ||
            tvRanking == null) {
            return;
        }

        if (daynight == null) return;

        isNightMode = AppSettings.isNightMode();
        daynight.setRightContent(getString(isNightMode ? R.string.modenight: R.string.modeday));

        SpanBuilder builder = new SpanBuilder(getString(R.string.todayranking));


        // Falls back to 100000 when no ranking has been stored.
        int ranking = Prefs.getInstance().preferences.getInt("RANKING", 100000);

        builder.appendStyled(String.valueOf(ranking),
            new StyleSpan(Typeface.BOLD),
            new AbsoluteSizeSpan(DisplayUtils.dpToPx(16)),
            new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)));

        tvRanking.setText(builder);

        ownerchche.setRightContent(CacheScanner.getSize(StoragePaths.cacheDir));

        // ALLREAD is in milliseconds. Under an hour it shows whole minutes with a floor of 1, so
        // 30000 ms shows 1 and 2700000 ms shows 45. From one hour on it shows whole hours, so
        // 7200000 ms shows 2.
        long allread = Prefs.getInstance().preferences.getLong("ALLREAD", 0);
        String allReadTimeHour = TimeUtils.DEFAULT_TEXT;
        String allReadUnit;
        long allReadTimeLong = allread / (1000 * 60 * 60);
        if (allReadTimeLong <= 0) {
            allReadTimeHour = String.valueOf(allread / (1000 * 60));
            allReadTimeHour =
                Long.parseLong(allReadTimeHour) < 1 ?
                    "1" :
                    allReadTimeHour;
            allReadUnit = RootApp.getResString(R.string.minute);
        } else {
            allReadTimeHour = String.valueOf(allReadTimeLong);
            allReadUnit = RootApp.getResString(R.string.hour);
        }

        String todayReadTimeHour;
        String todayReadUnit;
        long todayreadLong = Prefs.getInstance().preferences.getLong("TODAYREAD", 0);
        long todayreadtimeLong = todayreadLong / (1000 * 60 * 60);
        // Today's time follows the same rule, except that hours above 24 wrap modulo 24: 25 hours
        // shows 1, while exactly 24 shows 24.
        if (todayreadtimeLong <= 0) {
            todayReadTimeHour = String.valueOf(todayreadLong / (1000 * 60));
            todayReadTimeHour = Long.parseLong(todayReadTimeHour) < 1 ?
                "1" :
                todayReadTimeHour;
            todayReadUnit = RootApp.getResString(R.string.minute);
        } else {
            todayReadTimeHour = String.valueOf((todayreadtimeLong > 24 ?
                todayreadtimeLong % 24 :
                todayreadtimeLong));
            todayReadUnit = RootApp.getResString(R.string.hour);
        }

        // Builds "<totalread><N><unit>，<todayread><M><unit>" with both numbers bold, 16dp and in
        // the primary colour.
        SpanBuilder tbuilder = new SpanBuilder(getString(R.string.totalread));
        tbuilder.appendStyled(allReadTimeHour,
            new StyleSpan(Typeface.BOLD),
            new AbsoluteSizeSpan(DisplayUtils.dpToPx(16)),
            new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)));
        tbuilder.append(allReadUnit + "，");
        tbuilder.append(getString(R.string.todayread));
        tbuilder.appendStyled(todayReadTimeHour,
            new StyleSpan(Typeface.BOLD),
            new AbsoluteSizeSpan(DisplayUtils.dpToPx(16)),
            new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)));
        tbuilder.append(todayReadUnit);
        totalRead.setText(tbuilder);
    }

    /**
     * Runs on the main thread for each ThemeEvent while registered, keeping the row text in step
     * with AppSettings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTheme(ThemeEvent event) {
        daynight.setRightContent(AppSettings.isNightMode()? R.string.modenight: R.string.modeday);
    }
}
