/*
 * Builds the reader's bottom menu: the constructors only inflate operateroot and find its views,
 * and setClick later wires six items to MenuClickListener. setClick also creates the brightness,
 * turn-page and player panels, each handed its callback. Night-mode switching swaps between theme
 * 6 and a saved day colour, saves the flag, refreshes the menu icon and redraws the activity's
 * page. A screen-brightness observer keeps the brightness bar in step while the reader follows
 * system brightness; it is registered on attach or in setClick and dropped on detach.
 */
package com.lanvitro.noenemy.bookcontent.view;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


import analytics.Analytics;

import app.ads.BrightnessHelper;
import app.dialog.BrightnessPanel;
import app.dialog.TurnPagePanel;
import app.dialog.PlayerPanel;
import app.settings.AppSettings;
import app.settings.Prefs;
import app.ui.listener.DismissListener;
import app.ui.listener.MenuClickListener;

import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.talk.TalkState;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.wudiread.xssuper.R;

import reader.ReadSettings;

import app.holder.BookHolder;

public class OpetateSetting extends FrameLayout {
    public View allCatView;

    public ImageView cacheIcon;

    public View nightLayout;
    public TextView textNight;
    public View settingStyle;
    public View ttsStyle;
    public View pageType;
    public ImageView redDot;
    public View naviItem;
    public ImageView dayNightIcon;
    // Room under the menu for the navigation bar.
    public View navigationSpace;

    /**
     * Taken once at construction; toggleNightMode reads its current theme and the observer checks
     * isFollowSystem.
     */
    public ReadSettings readSettings = ReadSettings.getInstance();


    public SuperActivity activity;

    public TurnPagePanel pageStyleDialog;

    public PlayerPanel playerPanel;

    public TurnPagePanel.TurnPageCallback pageStyleListener;
    public PlayerPanel.PlayerCallback ttsListener;
    /**
     * Typed as the empty OperateCallback, but toggleNightMode casts it to SuperActivity, so it
     * must be one.
     */
    public OperateCallback callback;

    public BrightnessPanel themeDialog;
    public BrightnessPanel.BrightnessCallback themeListener;

    /**
     * Until this runs, activity, callback and all three panels are null: the menu items have no
     * listeners, isPanelShowing returns false and showTtsDialog only reports its event.
     */
    public void setClick(SuperActivity activity, OperateCallback callback,
                         BrightnessPanel.BrightnessCallback themeListener, TurnPagePanel.TurnPageCallback pageStyleListener,
                         PlayerPanel.PlayerCallback ttsListener) {

        this.pageStyleListener = pageStyleListener;
        this.ttsListener = ttsListener;
        this.themeListener = themeListener;
        this.callback = callback;
        this.activity = activity;


        // Each item gets a MenuClickListener with this view and its own index: catalogue 0, night
        // 1, page type 2, TTS 3, settings 4, cache 5.
        allCatView.setOnClickListener(new MenuClickListener(this, 0));

        nightLayout.setOnClickListener(new MenuClickListener(this, 1));
        pageType.setOnClickListener(new MenuClickListener(this, 2));
        ttsStyle.setOnClickListener(new MenuClickListener(this, 3));
        settingStyle.setOnClickListener(new MenuClickListener(this, 4));
        cacheIcon.setOnClickListener(new MenuClickListener(this, 5));

        updateModeView();

        // Passing null still makes the view clickable, so taps on it are consumed with no action
        // instead of reaching views beneath.
        naviItem.setOnClickListener(null);

        // The dot shows until the DOTBEFORE preference is true; a missing preference counts as
        // false.
        redDot.setVisibility(Prefs.getInstance().preferences.getBoolean("DOTBEFORE",false)?GONE:VISIBLE);


        themeDialog = new BrightnessPanel(this.activity);
        themeDialog.host = this.themeListener;
        // The brightness panel calls this to leave night mode.
        themeDialog.callback = this::exitNightMode;
        themeDialog.activity = this.activity;


        pageStyleDialog = new TurnPagePanel(this.activity);
        pageStyleDialog.listener = this.pageStyleListener;


        playerPanel = new PlayerPanel(this.activity, R.style.BDialog);
        playerPanel.listener = this.ttsListener;

        // DismissListener with index 0 handles the player panel closing.
        playerPanel.setOnDismissListener(new DismissListener(this, 0));

        // Registered here as well because onAttachedToWindow skips registration while activity is
        // still null.
        registerBrightnessObserver();

    }


    /**
     * Entering night mode stores the current theme as the day colour and applies theme 6; leaving
     * reads that colour back. Example: in day theme 2, setDayColor(2) runs and theme 6 is applied;
     * the next toggle reads 2 and applies theme 2 again.
     */
    public final void toggleNightMode() {
        boolean nightMode = !AppSettings.isNightMode();
        Analytics.reportEventWithParam("read_menu_click", "cs", nightMode ? "day_night" : "night_day");
        if (nightMode) {//切换为夜间模式
            AppSettings.setDayColor(readSettings.theme);
            themeDialog.onColorSelected(6, readSettings.getThemeStyle(6, getContext()));
            BookHolder.showToast(getContext().getString(R.string.enter_night_mode));
        } else {
            int c = AppSettings.getDayColor();
            themeDialog.onColorSelected(c, readSettings.getThemeStyle(c, getContext()));
            BookHolder.showToast(getContext().getString(R.string.exit_night_mode));
        }

        // The flag is saved only after the theme has changed, and then the menu label and icon
        // follow it.
        AppSettings.setNightMode(nightMode);

        updateModeView();//更新夜间模式icon

        // The page style is reset and the page redrawn; the background is refreshed only when the
        // new mode is night.
        SuperActivity superActivity = (SuperActivity) callback;
        superActivity.resetPageStyle();
        if (AppSettings.isNightMode()) {
            superActivity.readcontent.refreshBackground();
        }
        superActivity.refreshPage(Boolean.FALSE);
    }

    /**
     * Leaves night mode, as when the brightness bar is dragged in it.
     */
    public void exitNightMode() {
        if (AppSettings.isNightMode()) {
            toggleNightMode();
        }
    }

    /**
     * While night mode is on, the label shows modeday and the icon daybg; otherwise they show
     * modenight and nightbg.
     */
    public void updateModeView() {
        boolean night = AppSettings.isNightMode();

        textNight.setText(night ? R.string.modeday : R.string.modenight);
        dayNightIcon.setImageResource(night ? R.mipmap.daybg : R.mipmap.nightbg);
    }


    public OpetateSetting(Context context) {
        super(context);
        initViews(context);
    }

    public OpetateSetting(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OpetateSetting(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Only looks the views up; listeners and panels wait for setClick.
     */
    public final void initViews(final Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.operateroot, this);
        allCatView = v.findViewById(R.id.allCatView);
        cacheIcon = v.findViewById(R.id.cache);
        nightLayout = v.findViewById(R.id.nightLayout);
        settingStyle = v.findViewById(R.id.settingStyle);

        textNight = v.findViewById(R.id.textNight);
        dayNightIcon = v.findViewById(R.id.daynight);
        pageType = v.findViewById(R.id.pagetype);
        redDot=v.findViewById(R.id.reddot);
        naviItem = v.findViewById(R.id.naviitem);
        ttsStyle = v.findViewById(R.id.ttsStyle);
        navigationSpace = v.findViewById(R.id.navigationSpace);

    }


    /**
     * False before setClick, since all three panels are null then.
     */
    public boolean isPanelShowing() {
        return (themeDialog != null && themeDialog.isShowing()) ||
                (pageStyleDialog != null && pageStyleDialog.isShowing()) ||
                (playerPanel != null && playerPanel.isShowing());
    }


    public void showTtsDialog() {
        String sound = getVoiceName();
        String speed = String.valueOf(TalkState.speed);

        // The time parameter is always reported as "none".
        String time = "none";
        Analytics.reportEventWithThreeParams("read_radio_show", "speed", speed, "sound", sound, "time", time);

        // Before setClick there is no panel, so only the event is reported.
        if (playerPanel != null) {
            playerPanel.show();
        }
    }


    /**
     * Maps the voice setting to a label: 0 to talkmode2, 1 to talkmode3, 3 to talkmode4, and 2 or
     * any other value to talkmode1.
     */
    public String getVoiceName() {
        int speaker = ReadSettings.getInstance().voice;
        switch (speaker) {
            case 0:
                return RootApp.getResString(R.string.talkmode2);
            case 1:
                return RootApp.getResString(R.string.talkmode3);
            case 2:
                return RootApp.getResString(R.string.talkmode1);
            case 3:
                return RootApp.getResString(R.string.talkmode4);

            default:
                return RootApp.getResString(R.string.talkmode1);


        }
    }


    /**
     * Does nothing while activity is null; passing true also reports changes to descendant URIs.
     */
    public final void registerBrightnessObserver() {
        if (this.activity != null) {
            this.activity.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, this.brightnessObserver);
        }
    }

    /**
     * Runs on the main looper and moves the brightness bar to the screen's current brightness only
     * when the panel exists, the reader follows system brightness and activity is set.
     */
    public final ContentObserver brightnessObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (OpetateSetting.this.themeDialog != null && OpetateSetting.this.readSettings.isFollowSystem() && OpetateSetting.this.activity != null) {
                OpetateSetting.this.themeDialog.brightBar.setProgress(BrightnessHelper.getScreenBrightness(OpetateSetting.this.activity));
            }

        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow; both are skipped while activity is
        // null.
        this.registerBrightnessObserver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.activity != null) {
            this.activity.getContentResolver().unregisterContentObserver(this.brightnessObserver);
        }

    }


    /**
     * Empty type for the callback field; toggleNightMode needs the actual object to be a
     * SuperActivity.
     */
    public interface OperateCallback {

    }


}
