package com.lanvitro.noenemy.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.ads.ChannelResolver;
import app.ads.NetworkUtils;
import app.ads.ThreadUtils;
import app.holder.BookHolder;

import analytics.Analytics;

import net.ellazo.ChapterLoader;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvitro.noenemy.base.BaseActivity;
import com.lanvitro.noenemy.ui.adapter.CustomViewAdapter;
import com.lanvitro.noenemy.ui.web.WebActivity;
import com.lanvitro.noenemy.view.SplashSexItem;
import com.lanvitro.noenemy.view.tagcloudlib.TagCloudView;
import com.wudiread.xssuper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import launch.ChangeSubscriber;
import launch.LaunchRunnable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import mvp.BasePresenter;

import io.reactivex.schedulers.Schedulers;

import app.settings.AppSettings;
import app.settings.LocaleUtils;
import app.settings.Prefs;

import splash.SplashPresenter;
import splash.SplashPresenterImpl;

import app.store.ClipboardReader;

import app.tagcloud.TagCloudAdapter;

/**
 * Entry screen. On first launch it shows a two-page guide (language, then gender with a tag cloud)
 * that ends in goToMain. Later launches load an ad and hand off to LaunchRunnable after a delay.
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.nextPage)
    public TextView nextPage;
    @BindView(R.id.splashSlogn)
    public TextView splashSlogn;
    @BindView(R.id.zhengce)
    public TextView zhengce;
    @BindView(R.id.guidePager)
    public ViewPager guidePager;
    public TextView simpleTextView, traditionalTextView;
    public SplashSexItem girlItem, manItem;
    public TagCloudView tagCloudView;
    public TagCloudAdapter tagAdapter;
    public List<String> manTags, girlTags;
    @BindView(R.id.guide)
    public View guide;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public BasePresenter createPresenter() {
        return new SplashPresenterImpl();
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        boolean isMan = AppSettings.isSexMan();
        boolean traditional = LocaleUtils.isTraditional();
        Spanned spanned = Html.fromHtml(getResources().getString(R.string.policy));
        zhengce.setText(spanned);
        // STARTAPPFIRST stays true until goToMain clears it, so the guide shows again if it is
        // left unfinished.
        if (Prefs.getInstance().preferences.getBoolean("STARTAPPFIRST", true)) {
            long time = System.currentTimeMillis();
            Prefs prefs = Prefs.getInstance();
            // Install time used by MainActivity's one-day rating check; it is rewritten each time
            // the guide is shown.
            prefs.editor.putLong("INITAPPTIME", time);
            prefs.editor.commit();
            Analytics.reportEvent("first_lang_show");
            guide.setVisibility(View.VISIBLE);
            // Page 0 is language and page 1 is gender. onPageSelected and clickView rely on this
            // order.
            ArrayList<View> views = new ArrayList<>();
            View languagePage = LayoutInflater.from(this).inflate(R.layout.guide_first, null);
            simpleTextView = languagePage.findViewById(R.id.simpleText);
            simpleTextView.setOnClickListener(this);
            traditionalTextView = languagePage.findViewById(R.id.troText);
            traditionalTextView.setOnClickListener(this);
            views.add(languagePage);
            View genderPage = LayoutInflater.from(this).inflate(R.layout.guide_second, null);
            manItem = genderPage.findViewById(R.id.manText);
            manItem.setOnClickListener(this);
            girlItem = genderPage.findViewById(R.id.girlText);
            girlItem.setOnClickListener(this);
            tagCloudView = genderPage.findViewById(R.id.tag_cloud);
            tagCloudView.setDarkColor(getResColor(isMan ? R.color.tagDark : R.color.tagDarkgirl));
            tagCloudView.setLightColor(getResColor(isMan ? R.color.tagLight : R.color.tagLightgirl));
            manTags = Arrays.asList(getResources().getStringArray(R.array.mantags));
            girlTags = Arrays.asList(getResources().getStringArray(R.array.girltags));
            // The tag list follows the saved gender; onClick swaps it.
            tagAdapter = new TagCloudAdapter(isMan ? manTags : girlTags);
            tagCloudView.setAdapter(tagAdapter);
            views.add(genderPage);
            CustomViewAdapter adapter = new CustomViewAdapter(views);
            guidePager.setAdapter(adapter);
            guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // On the second page the button switches to the start label.
                    nextPage.setText(position == 0 ? R.string.nextpage : R.string.begingunire);
                    Analytics.reportEvent(position == 0 ? "first_lang_show" : "first_male_show");
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The initial selection reflects the saved gender and script.
            manItem.setSelected(isMan);
            girlItem.setSelected(!isMan);
            traditionalTextView.setSelected(traditional);
            simpleTextView.setSelected(!traditional);
            ((SplashPresenter) presenter).initUser();
            ((SplashPresenter) presenter).initConfig();
            ((SplashPresenter) presenter).initData();
            boolean notificationEnabled = NotificationManagerCompat.from(this)
                    .areNotificationsEnabled();
            // Notification permission is requested only while notifications are off; 100 is the
            // request code.
            if (!notificationEnabled) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS}, 100);
            }
        } else {
            AdManager.getInstance().loadInterstitial(this, false, "");
            guide.setVisibility(View.GONE);
            // 只有作为任务根启动时才累计启动次数
            boolean taskRoot = isTaskRoot();
            // Root launches wait 1500 ms, others 1000 ms. LaunchRunnable gets 1 for a root launch
            // and 0 otherwise.
            long time = taskRoot ? 1500 : 1000;
            if (taskRoot) {
                // This counter feeds the rating check, which needs more than 3, i.e. the fourth
                // root launch.
                int launchCount = Prefs.getInstance().preferences.getInt("StartCount", 0) + 1;
                Prefs prefs = Prefs.getInstance();
                prefs.editor.putInt("StartCount", launchCount);
                prefs.editor.commit();
                ThreadUtils.mainHandler.postDelayed(new LaunchRunnable(this, 1), time);
            } else {
                ThreadUtils.mainHandler.postDelayed(new LaunchRunnable(this, 0), time);
            }
        }

    }

    /**
     * Clearing STARTAPPFIRST here means the guide is shown only until it is completed once.
     */
    public final void goToMain() {
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putBoolean("STARTAPPFIRST", false);
        // Analytics reports user_new until the guide is done.
        prefs.editor.putBoolean("FIRSTSTART", false);
        prefs.editor.commit();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @OnClick({R.id.nextPage, R.id.zhengce})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.nextPage:
                // On the first page the button advances; on the second it finishes the guide.
                if (guidePager.getCurrentItem() == 0) {
                    Analytics.reportEvent("first_lang_next");
                    guidePager.setCurrentItem(1);
                } else {
                    Analytics.reportEvent("first_male_begin");
                    // "-1" skips syncing. An empty value falls back to a uid resolved from the
                    // clipboard text.
                    String uid = AppSettings.getSyncStatus();
                    if (!uid.equals("-1")) {
                        if (uid.isEmpty()) {
                            String content = ClipboardReader.getClipText();
                            uid = ChannelResolver.instance.resolve(content);
                        }
                        // Books load only for a uid other than the current user's.
                        // ChangeSubscriber takes over, so goToMain is skipped here.
                        if (!uid.isEmpty() && !uid.equals(NetworkUtils.getDeviceId())) {
                            new ChapterLoader().
                                    getUserBooks(uid)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new ChangeSubscriber(this));
                            return;
                        }
                    }
                    goToMain();
                }
                break;

            case R.id.zhengce:
                Analytics.reportEventWithParam("first_lang_click", "cs", "policy");
                String link = getString(R.string.ownerpolicy);
                String url = "https://policy.example/privacy";
                WebActivity.start(this, url, link);
                break;
        }
    }

    /**
     * Replaces each tag in place with BookHolder.convert(tag). The Arrays.asList lists allow set but not
     * add or remove.
     */
    public final void convertTags() {
        for (int i = 0; i < girlTags.size(); i++) {
            String tag = girlTags.get(i);
            girlTags.set(i, BookHolder.convert(tag));
        }
        for (int i = 0; i < manTags.size(); i++) {
            String tag = manTags.get(i);
            manTags.set(i, BookHolder.convert(tag));
        }
        // The shown labels follow the current gender.
        tagAdapter.setLabels(sexMan ? manTags : girlTags);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.simpleText:
                Analytics.reportEventWithParam("first_lang_click", "cs", "zh_cn");
                LocaleUtils.setLanguage(this, "zh_cn");
                convertTags();
                simpleTextView.setSelected(true);
                traditionalTextView.setSelected(false);
                break;
            case R.id.troText:

                Analytics.reportEventWithParam("first_lang_click", "cs", "zh_tw");
                LocaleUtils.setLanguage(this, "zh_tw");
                convertTags();
                traditionalTextView.setSelected(true);
                simpleTextView.setSelected(false);
                break;
            case R.id.manText:
                // Tapping the gender already chosen does nothing, so no duplicate event or save.
                if (sexMan)
                    break;

                Analytics.reportEventWithParam("first_male_click", "cs", "M");
                sexMan = true;
                AppSettings.setSexMan(sexMan);
                manItem.setSplashSelected(true);
                girlItem.setSplashSelected(false);
                tagCloudView.setDarkColor(getResColor(R.color.tagDark));
                tagCloudView.setLightColor(getResColor(R.color.tagLight));
                tagAdapter.setLabels(manTags);
                break;
            case R.id.girlText:
                // Same guard as manText, for the girl item.
                if (!sexMan)
                    break;

                Analytics.reportEventWithParam("first_male_click", "cs", "F");
                sexMan = false;
                AppSettings.setSexMan(sexMan);
                girlItem.setSplashSelected(true);
                manItem.setSplashSelected(false);
                tagCloudView.setDarkColor(getResColor(R.color.tagDarkgirl));
                tagCloudView.setLightColor(getResColor(R.color.tagLightgirl));
                tagAdapter.setLabels(girlTags);
                break;
        }
    }


}
