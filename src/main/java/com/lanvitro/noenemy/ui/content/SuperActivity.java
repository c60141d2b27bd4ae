/*
 * Runs the reading screen for one book: it lays out chapter pages, shows a menu with a chapter
 * list and settings panels, and drives text-to-speech through a background service. A book reaches
 * the screen through start(), which puts it in a shared cache and passes only its key. initViews
 * asks the presenter to load the book from the intent, and showChapters then builds or reuses the
 * page loader and opens the stored chapter and page, fetching the chapter list first if the
 * presenter has none. The loader reports chapter, page and status changes back through the reader
 * callbacks, which update the list, the book and the speech text. Speech runs as a loop: startTalk
 * sends the text to TalkService, and the service answers with broadcasts that ActionReceiver turns
 * into page turns, highlights and player-panel updates. The presenter's book, pageLoader and the
 * static TalkState flags are shared by all of these paths.
 */
package com.lanvitro.noenemy.ui.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.tradplus.ads.open.banner.TPBanner;
import com.lanvitro.noenemy.book.bean.RemoteChapter;
import com.lanvitro.noenemy.bookcontent.ChapterLoadSubscriber;
import com.lanvitro.noenemy.bookcontent.ChapterUpdateSubscriber;
import com.lanvitro.noenemy.bookcontent.ContentPage;
import com.lanvitro.noenemy.bookcontent.NetPageLoader;
import com.lanvitro.noenemy.bookcontent.PageLoader;
import com.lanvitro.noenemy.bookcontent.TxtChapter;
import com.lanvitro.noenemy.bookcontent.anim.BaseAnimation;
import com.lanvitro.noenemy.bookcontent.anim.ScrollAnimation;
import com.lanvitro.noenemy.bookcontent.view.OperateCenter;
import com.lanvitro.noenemy.bookcontent.view.OperateGuide;
import com.lanvitro.noenemy.bookcontent.view.OpetateSetting;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.talk.TalkService;
import com.lanvitro.noenemy.talk.TalkState;
import com.lanvitro.noenemy.ui.activity.StatusBarActivity;
import com.lanvitro.noenemy.ui.feedback.FeedbackActivity;
import com.lanvitro.noenemy.view.FastRecyclerView;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.wudiread.xssuper.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import analytics.Analytics;
import analytics.EventSender;

import app.book.BookShelf;
import app.book.DbHelper;

import d2.ScreenConfig;

import talk.MediaKeyEvent;
import talk.TtsPaths;
import talk.ZipUtil;

import m2.AdListener;
import m2.TopBarOutListener;
import m2.TopBarInListener;
import m2.BookView;
import m2.ClickHandler;
import m2.MenuInListener;
import m2.MenuOutListener;
import m2.TouchListener;

import app.dialog.BrightnessPanel;
import app.dialog.ConfirmDialog;
import app.dialog.TurnPagePanel;
import app.dialog.PlayerPanel;
import app.dialog.TipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import mvp.BasePresenter;

import reader.ReadSettings;
import reader.ThemeStyle;

import app.holder.BookHolder;

import app.model.ReaderCloseEvent;

import app.settings.TimeUtils;
import app.settings.AppSettings;
import app.settings.Prefs;

import net.ellazo.ChapterLoader;

import app.ads.AdManager;
import app.ads.BrightnessHelper;

/**
 * One activity serves as the reader callback, the chapter-list click target and the callback for
 * the setting, brightness, page-turn and player panels, so those views call straight back into its
 * methods.
 */
public class SuperActivity extends StatusBarActivity implements BookView, PageLoader.ReaderCallback,
        ChapterAdapter.ChapterClickListener, OpetateSetting.OperateCallback, BrightnessPanel.BrightnessCallback,
        TurnPagePanel.TurnPageCallback, PlayerPanel.PlayerCallback {
    public static final int DEFAULT_CHAPTER = 0;
    @BindView(R.id.bgview)
    public View bgview;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.appbarLayout)
    public AppBarLayout appbarLayout;
    /**
     * The page view that owns the page loader; showChapters reads its pageLoader and pending
     * chapter and page, and sets this activity as its callback.
     */
    @BindView(R.id.readcontent)
    public ContentPage readcontent;
    @BindView(R.id.operateCenter)
    public OperateCenter operateCenter;
    /**
     * Whole-screen status: it shows loading while a book loads, an error when loading fails, and
     * the content once showChapters finishes.
     */
    @BindView(R.id.loading)
    public MultipleStatusView loading;
    @BindView(R.id.bookTitle)
    public TextView bookTitle;
    @BindView(R.id.feedback)
    public ImageView feedback;
    @BindView(R.id.opetateSetting)
    public OpetateSetting opetateSetting;
    /**
     * The chapter list; while it is visible, both the back button and the back key close it
     * instead of leaving the reader.
     */
    @BindView(R.id.chapters)
    public FastRecyclerView chapters;
    @BindView(R.id.readBackground)
    public View readBackground;
    /**
     * Menu container; its visibility is the test for whether the menu is open in hideMenu,
     * onKeyDown and onKeyUp.
     */
    @BindView(R.id.rootview)
    public RelativeLayout rootview;
    @BindView(R.id.fastNavi)
    public View fastNavi;
    @BindView(R.id.upChapterList)
    public ImageView upChapterList;
    @BindView(R.id.banner)
    public FrameLayout banner;
    @BindView(R.id.barTop)
    public View barTop;
    /**
     * Shown from startTalk until the service broadcasts action_talk_loaddone; while it is visible,
     * the back key does not leave the reader.
     */
    @BindView(R.id.talkLoading)
    public View talkLoading;
    /**
     * Back button usable while the book is still loading; it closes without the save prompt and is
     * hidden once chapters are shown.
     */
    @BindView(R.id.backLoading)
    public ImageView backLoading;
    /**
     * Status view for the current chapter only, switched by onChapterStatus; its retry listener is
     * set in onCreate.
     */
    @BindView(R.id.contentLoading)
    public MultipleStatusView contentLoading;
    /**
     * First-run guide, shown once by showChapters and hidden by its own listener.
     */
    @BindView(R.id.operateGuide)
    public OperateGuide operateGuide;
    public Animation inBottomAnim;
    /**
     * Played by hideMenu on the setting view; it is the closing counterpart of inBottomAnim.
     */
    public Animation outBottomAnim;
    /**
     * Played by hideMenu on the top bar.
     */
    public Animation outTopAnim;
    /**
     * Banner ad view, created and loaded in onCreate and destroyed in onDestroy.
     */
    public TPBanner adBanner;
    /**
     * Shared reader settings; onCreate reloads them before the views are set up, so every later
     * read sees stored values.
     */
    public ReadSettings readSettings = ReadSettings.getInstance();
    public ChapterAdapter chapterAdapter;
    /**
     * Cleared by onNewIntent when a new book replaces the current one.
     */
    public boolean isFirstLoad = true;
    /**
     * chapterIndex, pageIndex and pendingOffset are each reset to 0 when onNewIntent loads another
     * book.
     */
    public int chapterIndex;
    public int pageIndex;
    public int pendingOffset;
    /**
     * Read from the SERVERPAGE preference in onCreate, 25 when that preference is absent.
     */
    public int serverPageSize;
    /**
     * The same loader as readcontent.pageLoader once showChapters has run; it is null before that
     * and after onDestroy, which is why most callers check it first.
     */
    public PageLoader pageLoader;
    /**
     * Set through setInShelf; exitWithSavePrompt asks to save only when this is false.
     */
    public boolean isInShelf = false;
    /**
     * Becomes true on the first page change and is reset by onNewIntent; without a page change the
     * reader closes with no save prompt.
     */
    public boolean hasUnsavedBook = false;
    public boolean isPaused;
    /**
     * Registered in onCreate and unregistered and cleared in onDestroy, so it is never
     * unregistered twice.
     */
    public ActionReceiver actionReceiver;
    public LinearLayoutManager layoutManager;
    /**
     * Created in onCreate; showListenTip reuses this single dialog and does nothing while it is
     * already showing.
     */
    public TipDialog tipDialog;
    /**
     * Set on every onResume; saveReadTime measures the time read from here to the next pause.
     */
    public long readStartTime;

    /**
     * The book does not go in the intent: it is stored in BookHolder.bookCache under a key made
     * from the current time, and only the key travels as the BKKEY extra. Example: at time 12345
     * ms the key is "BK_KEY12345".
     */
    public static void start(Activity activity, NewUserBook book) {
        Intent intent = new Intent(activity,SuperActivity.class);
        String bookKey = "BK_KEY" + String.valueOf(System.currentTimeMillis());
        intent.putExtra("BKKEY",bookKey);
        // Throws before the book is cached if the holder instance is null.
        Objects.requireNonNull(BookHolder.getInstance());
        BookHolder.bookCache.put(bookKey,book);
        activity.startActivity(intent);
    }

    /**
     * Loads the four slide animations and gives each a listener that holds this activity; the
     * top-in animation is kept only through its listener, while the other three stay in fields for
     * showMenu and hideMenu.
     */
    @Override
    public void initAnimations() {
        Animation inTopAnim = AnimationUtils.loadAnimation(this, R.anim.intop);
        inTopAnim.setAnimationListener(new TopBarInListener(this));
        outTopAnim = AnimationUtils.loadAnimation(this, R.anim.outtop);
        outTopAnim.setAnimationListener(new TopBarOutListener(this));
        inBottomAnim = AnimationUtils.loadAnimation(this, R.anim.inbottom);
        inBottomAnim.setAnimationListener(new MenuInListener(this));
        outBottomAnim = AnimationUtils.loadAnimation(this, R.anim.outbottom);
        outBottomAnim.setAnimationListener(new MenuOutListener(this));
    }

    @Override
    public void initViews() {
        // The ClickHandler objects are told apart only by the number they are given; onCreate adds
        // another one with 0 for the chapter retry.
        operateCenter.setGoNextListener(new ClickHandler(this, 1));

        loading.setOnRetryClickListener(new ClickHandler(this, 2));

        // The display-cutout mode exists only from API 28, so it is set only there, and only in
        // portrait when the SUPPORTLH preference (true by default) allows it; it lets the page run
        // into the cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Objects.requireNonNull(readSettings);
            if (Prefs.getInstance().preferences.getBoolean("SUPPORTLH", true)
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        }

        // The chapter list is set up before the book loads so that showChapters and
        // scrollToCurrentChapter find the adapter and layout manager ready.
        setSupportActionBar(toolbar);
        layoutManager = new LinearLayoutManager(this);
        chapters.setLayoutManager(layoutManager);
        chapterAdapter = new ChapterAdapter(this, this);
        chapters.setAdapter(chapterAdapter);

        //初始化书籍信息
        loading.showLoading();

        ((ContentPresenter) presenter).loadBook(getIntent());

        // The platform's status-bar height is looked up by resource name and used as the app bar's
        // top padding, so the toolbar sits below the status bar; if the name is not found the
        // identifier is 0 and getDimensionPixelSize throws.
        Resources resources = getResources();
        appbarLayout.setPadding(0, resources.getDimensionPixelSize(resources.getIdentifier(
                "status_bar_height", "dimen", "android")), 0, 0);

        appbarLayout.setBackgroundColor(getResColor(R.color.noneCC000000));
        // The activity is passed once for each of the five callback roles of the setting view.
        opetateSetting.setClick(this, this, this, this, this);
        BrightnessPanel brightnessPanel = opetateSetting.themeDialog;
        // With system brightness off, the stored value on a 0–255 scale becomes the window's 0–1
        // brightness, with at least 1: 128 gives about 0.502, and 0 is raised to 1, about 0.0039.
        if(!brightnessPanel.setting.isFollowSystem()){
            int brightness = brightnessPanel.setting.getBrightness();
            brightness = (brightness >= 1) ? brightness : 1;
            WindowManager.LayoutParams lp;
            lp = brightnessPanel.activity.getWindow().getAttributes();
            lp.screenBrightness = brightness * 1.0F / 255.0F;
            brightnessPanel.activity.getWindow().setAttributes(lp);
        }

        // The theme's background colour is given to the page, the loading view and the view behind
        // the page, so no other colour shows through while a chapter loads.
        ThemeStyle theme = readSettings.getThemeStyle(readSettings.theme, this);
        readcontent.setBackground(readSettings.getReadBackground(this, false, theme.bgColor));
        loading.setBackgroundColor(theme.bgColor);
        readBackground.setBackgroundColor(theme.bgColor);
    }

    @Override
    public BasePresenter createPresenter() {
        return new ChapterPresenter();
    }

    /**
     * Builds the system-bar setup from the settings and whether the menu is open, then applies it
     * once at the end. fullScreenStatus is 3 when the menu is visible; otherwise it is 2 when both
     * bars are hidden, 0 when only the status bar is hidden, 1 when only navigation is hidden and
     * 3 when neither is.
     */
    @Override
    public void applyStatusBarColor() {
        super.applyStatusBarColor();
        // When navigation is hidden and the device has a navigation bar, its height is reserved in
        // the setting view and under the fast navigation view so that neither sits under the bar.
        if (readSettings.hideNavigation) {
            barConfig.config.useGlobalStatusColor = true;
            if (new ScreenConfig(this).hasNavigationBar) {
                int navigationHeight = new ScreenConfig(this).navigationBarHeight;
                opetateSetting.navigationSpace.getLayoutParams().height = navigationHeight;
                fastNavi.getLayoutParams().height = new ScreenConfig(this).navigationBarHeight;
            }
        } else {
            barConfig.config.useGlobalStatusColor = false;
        }
        // With the menu open, dark status icons are used unless the app is in night mode; with it
        // closed, the darkFont setting chooses them.
        if (opetateSetting.getVisibility() == View.VISIBLE) {
            if (!AppSettings.isNightMode()) {
                barConfig.blackStatusBar(true, 0.2f);
            } else {
                barConfig.blackStatusBar(false, 0.0f);
            }
            barConfig.config.fullScreenStatus = 3;
            applyBackgroundMode(false);
        } else {
            if (readSettings.darkFont) {
                barConfig.blackStatusBar(true, 0.2f);
            } else {
                barConfig.blackStatusBar(false, 0.0f);
            }
            if (readSettings.hideStatusBar && readSettings.hideNavigation) {
                barConfig.config.fullScreenStatus = 2;
            } else if (readSettings.hideStatusBar) {
                barConfig.config.fullScreenStatus = 0;
                applyBackgroundMode(true);
            } else if (readSettings.hideNavigation) {
                barConfig.config.fullScreenStatus = 1;
            } else {
                barConfig.config.fullScreenStatus = 3;
                applyBackgroundMode(true);
            }
        }
        // Runs after every config field above is set; values changed after this line would not
        // take effect until the next call.
        barConfig.apply();
    }

    /**
     * A true argument keeps the status bar shown and false hides it. The bar colour comes from
     * barStyle: 1 gives dark grey, 2 white, and 3 the custom barColor with icons following
     * darkFont. With the menu open the style is forced to 0, and 0 or any other value leaves the
     * colours as they are.
     */
    public final void applyBackgroundMode(boolean nightMode) {
        if (nightMode) {
            barConfig.config.fullScreenStatusHidden = false;
        } else {
            barConfig.config.fullScreenStatusHidden = true;
        }
        int backgroundMode = readSettings.barStyle;
        if (opetateSetting.getVisibility() == View.VISIBLE) {
            backgroundMode = 0;
        }
        switch (backgroundMode) {
            case 1:
                barConfig.navigationBarDarkIcon(false, 0.2f);
                barConfig.config.statusBarBackgroundColor = ContextCompat.getColor(barConfig.context, R.color.none333333);
                break;
            case 2:
                barConfig.navigationBarDarkIcon(true, 0.2f);
                barConfig.config.statusBarBackgroundColor = ContextCompat.getColor(barConfig.context, R.color.white);
                break;
            case 3:
                barConfig.navigationBarDarkIcon(readSettings.darkFont, 0.2f);
                barConfig.config.statusBarBackgroundColor = readSettings.barColor;
                break;
        }
    }

    /**
     * Ends listening: it shows an interstitial ad, resets the timer text, closes the menu and
     * clears the loader's speech state, and only when speech is running marks it stopped and sends
     * the quit action to the service. It needs pageLoader to exist.
     */
    public void stopTalk() {
        //播放结束，播放广告
        AdManager.getInstance().showInsert(this, "in_insert_radio_show");
        opetateSetting.playerPanel.timerText.setText("0:00");
        hideMenu();
        pageLoader.resetTalk();
        if (TalkState.isTalking) {
            readSettings.setTtsStopped(true);
            //先关闭TTS语音
            Intent intent = new Intent(this, TalkService.class);
            intent.setAction("action_ttsquit");
            startService(intent);
        }
    }

    /**
     * Marks the book's current chapter in the list and scrolls it to the top of the list with
     * offset 0; it does nothing before the book or the adapter exists.
     */
    public final void scrollToCurrentChapter() {
        NewUserBook book = ((ContentPresenter) presenter).getBook();
        if (null == book || null == chapterAdapter) {
            return;
        }
        int currChar = book.getCurrChar();
        chapterAdapter.currentIndex = currChar;
        chapterAdapter.notifyItemChanged(currChar, Integer.valueOf(0));
        layoutManager.scrollToPositionWithOffset(currChar, 0);
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the page-turn mode from the settings to both the loader and the page view, then
     * reopens the same chapter and page so they are laid out again for the new animation. It does
     * nothing before a loader exists.
     */
    public void switchPageMode() {
        if (null != pageLoader) {
            BaseAnimation.Mode mode = BaseAnimation.Mode.getPageMode(readSettings.pageMode);
            Analytics.reportEventWithParam("read_turnp_click", "cs", mode.toString());
            PageLoader loader = pageLoader;
            loader.pageMode = mode;
            loader.pageView.setPageMode(mode, loader.displayWidth, loader.displayHeight);
            loader.openChapter(loader.chapterPos, loader.pagePos);
        }
    }

    /**
     * Keeps the book under KEYBOOK so onRestoreInstanceState can give it back to the presenter;
     * with no book loaded nothing is stored.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (((ContentPresenter) presenter).getBook() != null) {
            bundle.putParcelable("KEYBOOK", ((ContentPresenter) presenter).getBook());
        }
    }

    /**
     * The restored book replaces the presenter's book, and loadBookState then runs for it; with no
     * saved book or no presenter, nothing changes.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        NewUserBook book = savedInstanceState.getParcelable("KEYBOOK");
        if (book != null) {
            BasePresenter currentPresenter = presenter;
            if (currentPresenter != null) {
                ((ContentPresenter) currentPresenter).setBook(book);
                ((ContentPresenter) presenter).loadBookState();
            }
        }
    }

    /**
     * Asks to save only when the book is not on the shelf and the reading place has changed since
     * loading; otherwise it closes at once.
     */
    public final void exitWithSavePrompt() {
        if (!isInShelf && hasUnsavedBook) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.descView.setText(R.string.savethisdesc);
            confirmDialog.confirmView.setText(R.string.conform);
            confirmDialog.showTitle(R.string.savethisbook);
            confirmDialog.setCallback(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The shelf takes a new book only while it holds at most 200: with 200 books
                    // the book is added, with 201 the toast shows and the reader closes without
                    // saving.
                    if (DbHelper.getInstance().bookDao.queryBuilder().list().size() > 200) {
                        BookHolder.showToast(R.string.lessonehand);
                        SuperActivity.this.finish();
                        return;
                    }
                    List<NewUserBook> list = new ArrayList<>();
                    list.add(((ContentPresenter) presenter).getBook());
                    ((ContentPresenter) presenter).uploadBooks(list, false);
                    ((ContentPresenter) presenter).executeTask(() -> {
                        // The book goes on the shelf, then the reader closes.
                        BookShelf.updateReadTime(((ContentPresenter) presenter).getBook());
                        runOnUiThread(SuperActivity.this::finish);
                    });
                }

                @Override
                public void cancel() {
                    SuperActivity.this.finish();
                }
            });
            confirmDialog.show();
        } else {
            finish();
        }
    }

    /**
     * Takes a newly fetched chapter list: the presenter keeps it, the book's real size and current
     * chapter name come from it, and the list view is refilled. The book's current chapter index
     * must be less than the list size, or get throws.
     */
    public void onChaptersLoaded(List<RemoteChapter> chapters) {
        ((ContentPresenter) presenter).setChapters(chapters);
        ((ContentPresenter) presenter).getBook().setRealSize(chapters.size());
        ((ContentPresenter) presenter).getBook().setCurrChaName(
                chapters.get(((ContentPresenter) presenter).getBook().getCurrChar()).getDurChapterName());
        ((ContentPresenter) presenter).flushCache();
        chapterAdapter.book = ((ContentPresenter) presenter).getBook();
        chapterAdapter.chapters = chapters;
        chapterAdapter.notifyDataSetChanged();
        PageLoader loader = pageLoader;
        if (loader != null) {
            // The loader reads the new list and lays the current chapter out again from it.
            loader.chapterListPrepared = true;
            loader.clearPages();
            loader.openChapter(loader.chapterPos, loader.pagePos);
        }
    }

    /**
     * The refresh button fetches the chapter list on an IO thread and hands the result on the main
     * thread to a ChapterUpdateSubscriber. The back button closes the chapter list if it is open
     * and otherwise goes through the save prompt. The loading-screen back closes at once, and
     * feedback passes the book's name, id and current chapter index.
     */
    @OnClick({R.id.back, R.id.feedback, R.id.upChapterList,R.id.backLoading})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.upChapterList:
                Analytics.reportEventWithParam("read_menu_click", "cs", "refresh");
                hideMenu();
                // The cast and the null check fail before any fetch if showChapters has not yet
                // made a loader.
                NetPageLoader netLoader = (NetPageLoader) pageLoader;
                Objects.requireNonNull(netLoader);
                BookHolder.showToast(R.string.updateingnow);
                new ChapterLoader().getChapterList(netLoader.book).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ChapterUpdateSubscriber(netLoader));
                break;
            case R.id.back:
                if (chapters.getVisibility() == View.VISIBLE) {
                    hideChapterList();
                    break;
                }
                exitWithSavePrompt();
                break;
            case R.id.backLoading:
                finish();
                break;
            case R.id.feedback:
                Analytics.reportEventWithParam("read_menu_click", "cs", "report");
                NewUserBook book = ((ContentPresenter) presenter).getBook();
                if (null != book) {
                    FeedbackActivity.start(this, book.bkName, book._id, String.valueOf(book.getCurrChar()), true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_super;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.noneCC000000;
    }

    /**
     * Called with the loaded book and chapter list. It reuses the page view's loader or makes a
     * NetPageLoader for the presenter's book, and passes on a pending position only when it is not
     * 0,0. Example: pending chapter 0 and page 3 give setStartPosition(0, 3), while 0 and 0 skip
     * the call.
     */
    @Override
    public void showChapters(NewUserBook book, List<RemoteChapter> chapters) {
        upChapterList.setEnabled(true);
        ContentPage contentPage = this.readcontent;
        NewUserBook currentBook = ((ContentPresenter) presenter).getBook();
        contentPage.callback = this;
        contentPage.topPadding = new ScreenConfig(this).statusBarHeight;
        PageLoader loader = contentPage.pageLoader;
        if (loader == null) {
            PageLoader created = contentPage.pageLoader = new NetPageLoader(contentPage, currentBook, this);
            int pendingChapter = contentPage.pendingChapter;
            if (pendingChapter != 0 || contentPage.pendingPage != 0) {
                created.setStartPosition(pendingChapter, contentPage.pendingPage);
            }
            loader = contentPage.pageLoader;
        }
        pageLoader = loader;
        // Touches on the page go through TouchListener from here on, once a loader exists to turn
        // pages.
        readcontent.setTouchListener(new TouchListener(this));
        NetPageLoader netLoader = (NetPageLoader) pageLoader;
        // The loader's callback is this activity, so this reads the presenter's chapters. If there
        // are some, the loader is marked ready and opens the book's stored chapter and page at
        // once; if there are none, the list is fetched on an IO thread and handed on the main
        // thread to a ChapterLoadSubscriber.
        if (!((SuperActivity) netLoader.readerCallback).getChapters().isEmpty()) {
            netLoader.chapterListPrepared = true;
            netLoader.book.realSize = ((SuperActivity) netLoader.readerCallback).getChapters().size();
            netLoader.openChapter(netLoader.book.getCurrChar(), netLoader.book.getCurrPage());
        } else {
            new ChapterLoader().getChapterList(netLoader.book).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ChapterLoadSubscriber(netLoader));
        }
        // The list view takes the book and chapters passed in here, not the presenter's copies.
        chapterAdapter.book = book;
        chapterAdapter.chapters = chapters;
        chapterAdapter.notifyDataSetChanged();
        bookTitle.setText(book.bkName);
        scrollToCurrentChapter();
        // STARTREAD is true until the guide has been shown once; commit writes false at once, so
        // later opens skip the guide.
        if (Prefs.getInstance().preferences.getBoolean("STARTREAD", true)) {
            Analytics.reportEvent("read_first_show");
            operateGuide.setListener(() -> operateGuide.setVisibility(View.GONE));
            operateGuide.setVisibility(View.VISIBLE);
            Prefs prefs = Prefs.getInstance();
            prefs.editor.putBoolean("STARTREAD", false);
            prefs.editor.commit();
        }
        backLoading.setVisibility(View.GONE);
        loading.showContent();
    }

    @Override
    public void showError() {
        loading.showError();
    }

    /**
     * Sets the text paint up again, drops the laid-out pages and reopens the same chapter and
     * page; refreshPage calls it when a change needs a new layout.
     */
    public void reloadReader() {
        PageLoader loader = pageLoader;
        if (loader != null) {
            loader.setupPaint();
            loader.clearPages();
            loader.openChapter(loader.chapterPos, loader.pagePos);
        }
    }

    /**
     * While speech runs, the menu is replaced by the player panel, which is set to not paused,
     * followed by the notification tip for listening. Otherwise the setting view, menu container
     * and top bar appear, the brightness panel closes and the bottom menu slides in.
     */
    public final void showMenu() {
        Analytics.reportEvent("read_menu_show");
        if (TalkState.isTalking) {
            PlayerPanel playerPanel = opetateSetting.playerPanel;
            if (playerPanel != null) {
                playerPanel.setPaused(false);
            }
            opetateSetting.showTtsDialog();
            showListenTip("listen");
        } else {
            upChapterList.setEnabled(true);
            opetateSetting.setVisibility(View.VISIBLE);
            rootview.setVisibility(View.VISIBLE);
            barTop.setVisibility(View.VISIBLE);
            opetateSetting.themeDialog.dismiss();
            opetateSetting.startAnimation(inBottomAnim);
        }
    }

    /**
     * Returns early when the menu container is hidden and the player panel is not showing.
     * Otherwise the top bar slides out if shown, and if the setting view or any panel is up, each
     * open panel is dismissed before the bottom menu slides out.
     */
    public final void hideMenu() {
        if (rootview.getVisibility() != View.VISIBLE) {
            Dialog playerPanel = opetateSetting.playerPanel;
            if (playerPanel == null || !playerPanel.isShowing()) {
                return;
            }
        }
        if (barTop.getVisibility() == View.VISIBLE) {
            barTop.startAnimation(outTopAnim);
        }
        if (opetateSetting.getVisibility() == View.VISIBLE || opetateSetting.isPanelShowing()) {
            Dialog brightnessPanel = opetateSetting.themeDialog;
            if (brightnessPanel != null && brightnessPanel.isShowing()) {
                opetateSetting.themeDialog.dismiss();
            }
            Dialog settingDialog = opetateSetting.pageStyleDialog;
            if (settingDialog != null && settingDialog.isShowing()) {
                opetateSetting.pageStyleDialog.dismiss();
            }
            Dialog playerPanel = opetateSetting.playerPanel;
            if (playerPanel != null && playerPanel.isShowing()) {
                opetateSetting.playerPanel.dismiss();
            }
            opetateSetting.startAnimation(outBottomAnim);
        }
    }

    /**
     * Night mode always gives 10; otherwise it is the system's screen brightness when following
     * the system, or the stored value when not.
     */
    public final int getDefaultBrightness() {
        return AppSettings.isNightMode() ? 10
                : readSettings.isFollowSystem() ? BrightnessHelper.getScreenBrightness(this) : readSettings.getBrightness();
    }

    /**
     * With change true, the FOLLOWSYS preference is flipped and committed. The brightness finally
     * set is the default whenever the settings say to follow the system, and the computed value
     * otherwise. onCreate passes false, which gives 10 in night mode. A null argument throws when
     * unboxed.
     */
    public final void setFollowSystemBrightness(Boolean change) {
        int defaultBrightness;
        //设置是否跟随系统
        if (change) {
            boolean followSys = !readSettings.isFollowSystem();
            Objects.requireNonNull(readSettings);
            Prefs prefs = Prefs.getInstance();
            prefs.editor.putBoolean("FOLLOWSYS", followSys);
            prefs.editor.commit();
            if (!followSys) {
                defaultBrightness = readSettings.getBrightness();
            } else {
                defaultBrightness = getDefaultBrightness();
            }
        } else if (AppSettings.isNightMode()) {
            defaultBrightness = 10;
        } else {
            defaultBrightness = getDefaultBrightness();
        }
        BrightnessHelper.setBrightness(readSettings.isFollowSystem() ? getDefaultBrightness() : defaultBrightness,this,"");
    }

    /**
     * The tip shows only while the dialog exists and is not already showing. When notifications
     * are already enabled, it resets to 0 the count of the type last stored in the dialog and
     * shows nothing. Otherwise each type is shown at most three times: a count of 2 becomes 3 and
     * the tip shows, and the next call finds 3 and stops.
     */
    public final void showListenTip(String from) {
        Dialog dialog = this.tipDialog;
        if (null != dialog && !dialog.isShowing()) {
            TipDialog tip = this.tipDialog;
            if (NotificationManagerCompat.from(tip.activity).areNotificationsEnabled()) {
                AppSettings.setNtfDialogTipCount(tip.from, 0);
            } else {
                tip.from = from;
                int count = Prefs.getInstance().getInt("NtfDialogTipCountByType" + from, 0);
                String type = tip.from;
                // 每种类型最多提示三次
                if (count < 3) {
                    count++;
                    AppSettings.setNtfDialogTipCount(type, count);
                    TextView secondLine;
                    int secondLineRes;
                    // Only "listen" picks the listening texts; any other source gets the download
                    // texts.
                    if ("listen".equals(tip.from)) {
                        tip.title.setText(tip.getContext().getString(R.string.listen_tip_title));
                        tip.content.setText(tip.getContext().getString(R.string.listen_tip_1));
                        secondLine = tip.content2;
                        secondLineRes = R.string.listen_tip_2;
                    } else {
                        tip.title.setText(tip.getContext().getString(R.string.download_tip_title));
                        tip.content.setText(tip.getContext().getString(R.string.download_tip_1));
                        secondLine = tip.content2;
                        secondLineRes = R.string.download_tip_2;
                    }
                    secondLine.setText(tip.getContext().getString(secondLineRes));
                    tip.show();
                    EventSender.INSTANCE.logEvent(tip.getContext(), "dialog_guide_notif_show",
                            kotlin.collections.MapsKt.mapOf(new Pair<>("from", tip.from)));
                }
            }
        }
    }

    /**
     * Only an intent carrying NOTIFICATION_FROM set to true is reported; null or other intents are
     * ignored.
     */
    public final void handleNotificationIntent(Intent intent) {
        if (intent != null && intent.getBooleanExtra("NOTIFICATION_FROM", false)) {
            Analytics.reportEventWithParam("nobar_radio_click", "cs", "open");
        }
    }

    /**
     * Starts listening only once the current chapter has finished laying out. If the voice file is
     * there, it shows the talk loader, hides the menu, resets the timer, hands the page text to
     * TalkState and starts the service with the book. If the voice file is missing, it unpacks
     * tts.zip into the TTS folder and calls itself again, or shows a toast if unpacking throws.
     */
    public void startTalk() {
        PageLoader loader = this.pageLoader;
        if (loader != null && loader.getCurrent().txtChapter.status == TxtChapter.Status.FINISH) {
            TtsPaths paths = new TtsPaths();
            if (new File(paths.voiceFile).exists()) {
                talkLoading.setVisibility(View.VISIBLE);
                PlayerPanel playerPanel = opetateSetting.playerPanel;
                if (playerPanel != null) {
                    playerPanel.playing = false;
                }
                hideMenu();
                PlayerPanel panel = opetateSetting.playerPanel;
                if (panel != null) {
                    panel.timerText.setText("0:00");
                }
                pageLoader.prepareTalk();
                TalkState.text = pageLoader.getTalkText();
                NewUserBook book = ((ContentPresenter) presenter).getBook();
                Intent intent = new Intent(this, TalkService.class);
                intent.setAction("action_starttts");
                intent.putExtra("extra_talk_book", book);
                startService(intent);
                Analytics.reportEvent("nobar_radio_show");
                AdManager.getInstance().showInsert(this, "in_insert_radio_show");
            } else {
                Analytics.reportEvent("read_radio_down_show");
                try {
                    // 解压语音包后重新开始
                    ZipUtil.unzip(this, "tts.zip", TtsPaths.ttsDir);
                    startTalk();
                } catch (Exception e) {
                    BookHolder.showToast(R.string.talkfail);
                }
            }
        }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void setInShelf(boolean inShelf) {
        isInShelf = inShelf;
    }

    @Override
    public void setBookTitle(String title) {
        bookTitle.setText(title);
    }

    /**
     * Adds the time since the last resume to both today's total and the all-time total. Example:
     * paused 90,000 ms after resuming with TODAYREAD at 600,000 gives 690,000. onResume restarts
     * the clock, so each resume-to-pause span is counted once.
     */
    public final void saveReadTime() {
        long readTime = System.currentTimeMillis() - readStartTime;
        AppSettings.setTodayRead(Prefs.getInstance().preferences.getLong("TODAYREAD", 0L) + readTime);
        long allReadTime = Prefs.getInstance().preferences.getLong("ALLREAD", 0L) + readTime;
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putLong("ALLREAD", allReadTime);
        prefs.editor.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        saveReadTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a new day the daily total starts again from 0 and today's date is stored before the
        // read timer restarts.
        if (!AppSettings.isToday()) {
            AppSettings.setTodayRead(0L);
            AppSettings.setDateToday(TimeUtils.today());
        }
        readStartTime = System.currentTimeMillis();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bar setup is applied again each time the window regains focus.
        if (hasFocus) {
            applyStatusBarColor();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // EventBus registration is skipped if it is already done, since registering twice would
        // throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Settings are reset and reloaded before super.onCreate, so the view setup that follows
        // sees fresh values and speech starts out stopped.
        serverPageSize = Prefs.getInstance().preferences.getInt("SERVERPAGE", 25);
        readSettings.setTtsStopped(true);
        readSettings.reload();
        super.onCreate(bundle);
        // The banner ad id comes from a string resource; the ad view replaces whatever the banner
        // container held.
        String adId = getString(R.string.appbanner);
        adBanner = new TPBanner(this);
        banner.removeAllViews();
        banner.addView(adBanner);
        adBanner.setAdListener(new AdListener(this));
        adBanner.loadAd(adId);
        TalkState.isTalking = false;
        actionReceiver = new ActionReceiver();
        // The eleven actions the speech service and notification send back; with
        // RECEIVER_NOT_EXPORTED, broadcasts from other apps are not delivered.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_talk_fail");
        intentFilter.addAction("action_talk_over");
        intentFilter.addAction("action_grapha_tts");
        intentFilter.addAction("action_talk_loaddone");
        intentFilter.addAction("action_talk_notifi_up");
        intentFilter.addAction("action_talk_timeover");
        intentFilter.addAction("action_talk_dopause");
        intentFilter.addAction("action_talk_exit");
        intentFilter.addAction("action_preload_data");
        intentFilter.addAction("action_notifi_pause");
        intentFilter.addAction("action_chapter_go");
        registerReceiver(actionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        handleNotificationIntent(getIntent());
        tipDialog = new TipDialog(this);
        // Applies the starting brightness without changing the follow-system setting.
        setFollowSystemBrightness(Boolean.FALSE);
        contentLoading.setOnRetryClickListener(new ClickHandler(this, 0));
    }

    /**
     * Takes the loader apart: subscriptions are disposed, the three cached chapters dropped and
     * its executor shut down. If the book is on the shelf, the whole shelf is uploaded; running
     * speech is told to quit; the receiver is unregistered. Finally a ReaderCloseEvent is posted
     * before this activity leaves EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adBanner) {
            adBanner.onDestroy();
        }
        if (pageLoader != null) {
            NetPageLoader netLoader = (NetPageLoader) pageLoader;
            netLoader.disposables.dispose();
            netLoader.disposables = null;
            netLoader.chapterListPrepared = false;
            netLoader.getPrev().txtChapter = null;
            netLoader.getCurrent().txtChapter = null;
            netLoader.getNext().txtChapter = null;
            netLoader.executor.shutdown();
            pageLoader = null;
        }
        // A reader whose book never loaded has no book to upload.
        if (((ContentPresenter) presenter).getBook() != null
                && BookShelf.isBookExist(((ContentPresenter) presenter).getBook()._id)) {
            ((ContentPresenter) presenter).uploadBooks(BookShelf.loadSortedBooks(), false);
        }
        if (TalkState.isTalking) {
            Intent intent = new Intent(this, TalkService.class);
            intent.setAction("action_ttsquit");
            startService(intent);
        }
        if (null != actionReceiver) {
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        EventBus.getDefault().post(new ReaderCloseEvent());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Grant results are passed to the tip dialog as "suc" or "fail"; an empty result array counts
     * as "fail".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10023548) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (null != tipDialog) {
                    tipDialog.onPermissionResult("suc");
                }
            } else {
                if (null != tipDialog) {
                    tipDialog.onPermissionResult("fail");
                }
            }
        }
    }

    /**
     * Back closes the chapter list, then the page-style panel, then the open menu through the save
     * prompt, in that order of checks. With none of them open, it prompts only when speech is
     * neither running nor loading, and it always consumes the key. The menu key toggles the menu.
     * Volume keys turn pages only with the menu closed, no speech and the setting on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chapters.getVisibility() == View.VISIBLE) {
                hideChapterList();
                return true;
            } else if (this.opetateSetting.pageStyleDialog != null && this.opetateSetting.pageStyleDialog.isShowing()) {
                hideMenu();
                return true;
            } else if (rootview.getVisibility() == View.VISIBLE) {
                exitWithSavePrompt();
                return true;
            }
            if (!TalkState.isTalking && talkLoading.getVisibility() != View.VISIBLE) {
                this.exitWithSavePrompt();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (rootview.getVisibility() == View.VISIBLE) {
                hideMenu();
            } else {
                showMenu();
            }
            return true;
        } else if (rootview.getVisibility() != View.VISIBLE && !TalkState.isTalking) {
            boolean volumeTurn = readSettings.volumeTurnPage;
            if (volumeTurn && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                if (pageLoader != null) {
                    pageLoader.pageView.turnPage(BaseAnimation.Direction.NEXT);
                }
                return true;
            } else if (volumeTurn && keyCode == KeyEvent.KEYCODE_VOLUME_UP && !TalkState.isTalking) {
                PageLoader loader = pageLoader;
                if (loader != null) {
                    Objects.requireNonNull(loader);
                    // 两次翻页间隔至少300毫秒
                    if (System.currentTimeMillis() - loader.lastTurnTime > 300L) {
                        ContentPage pageView = loader.pageView;
                        BaseAnimation pageAnim = pageView.pageAnim;
                        if (pageAnim instanceof ScrollAnimation) {
                            ((ScrollAnimation) pageAnim).animateTurn(BaseAnimation.Direction.PREV);
                        } else {
                            pageView.turnPage(BaseAnimation.Direction.PREV);
                        }
                        loader.lastTurnTime = System.currentTimeMillis();
                    }
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_SPACE) {
                runOnUiThread(() -> {
                    if (pageLoader != null) {
                        pageLoader.reloadChapter();
                    }
                });
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Consumes the volume key-up events that match the page-turn presses, so the system does not
     * change the volume for them.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (rootview.getVisibility() != View.VISIBLE) {
            boolean volumeTurn = readSettings.volumeTurnPage;
            if (volumeTurn && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * An intent from the notification is only reported. Any other intent resets the position
     * state, clears and reopens the loader at 0,0, and loads the book from the new intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean notificationTip = intent != null ? intent.getBooleanExtra("NOTIFICATION_FROM", false) : false;
        handleNotificationIntent(intent);
        if (!notificationTip && loading != null && presenter != null) {
            chapterIndex = 0;
            pageIndex = 0;
            pendingOffset = 0;
            hasUnsavedBook = false;
            if (pageLoader != null) {
                pageLoader.resetBook();
            }
            isFirstLoad = false;
            if (pageLoader != null) {
                pageLoader.openChapter(0, 0);
            }
            loading.showLoading();
            ((ContentPresenter) presenter).loadBook(intent);
        }
    }

    /**
     * Restores the buttons hidden while the list was open and closes the menu behind it.
     */
    public void hideChapterList() {
        feedback.setVisibility(View.VISIBLE);
        upChapterList.setVisibility(View.VISIBLE);
        chapters.setVisibility(View.GONE);
        hideMenu();
    }

    public List<RemoteChapter> getChapters() {
        return ((ContentPresenter) presenter).getChapters();
    }

    /**
     * The page loader opened another chapter: the chapter list marks it.
     */
    @Override
    public void onChapterChange(int chapter) {
        if (chapterAdapter != null) {
            chapterAdapter.currentIndex = chapter;
            chapterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The place read changed (the loader wrote it into the book): it is kept in the book's row.
     */
    @Override
    public void onPageChange(int chapter, int page) {
        // Any page change makes the save prompt due on exit and writes the place to the book's
        // cache at once.
        hasUnsavedBook = true;
        ((ContentPresenter) presenter).flushCache();
        // While listening, the new page is read aloud from its start once it is laid out.
        if (TalkState.isTalking && pageLoader != null && pageLoader.getChapterStatus() == TxtChapter.Status.FINISH) {
            // The service gets a reset action and then a once_more action, after the new page's
            // text has been put into TalkState.
            pageLoader.prepareTalk();
            TalkState.text = pageLoader.getTalkText();
            startService(new Intent(this, TalkService.class).setAction("action_ttsreset"));
            startService(new Intent(this, TalkService.class).setAction("action_ttsonce_more"));
        }
    }

    /**
     * The current chapter failed to load: its retry shows; otherwise it is hidden.
     */
    @Override
    public void onChapterStatus(TxtChapter.Status status) {
        if (status == TxtChapter.Status.ERROR) {
            contentLoading.showError();
        } else {
            contentLoading.showContent();
        }
    }

    /**
     * The theme changed: the views around the page take its colours.
     */
    public void resetPageStyle() {
        ThemeStyle theme = readSettings.getThemeStyle(readSettings.theme, this);
        loading.setBackgroundColor(theme.bgColor);
        readBackground.setBackgroundColor(theme.bgColor);
        // The centre text takes the theme's text colour so it stays readable on the new
        // background.
        operateCenter.setCenterTextColor(theme.textColor);
    }

    /**
     * Shows the current page again: laid out anew when relayout, else only redrawn.
     */
    public void refreshPage(Boolean relayout) {
        if (relayout) {
            reloadReader();
        } else if (pageLoader != null) {
            pageLoader.redrawPage();
        }
    }

    /**
     * Delivered on the main thread. The headset button and play, pause and play/pause keys each
     * click the play status view, so they act the same as a tap on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMediaBtnReceive(MediaKeyEvent event) {
        int keyCode = event.keyCode;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PLAY ||
                keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            opetateSetting.playerPanel.playStatusView.performClick();
        }
    }

    /**
     * An inner class, so each action can reach the activity's loader, presenter and panels
     * directly; a null intent or action is ignored.
     */
    public class ActionReceiver extends BroadcastReceiver {

        public ActionReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "action_preload_data": {
                    // With no chapters, size is -1 and end is clamped to -1, so prefetchRange
                    // gets an end below curr.
                    int size = ((ContentPresenter) presenter).getChapterCount() - 1;
                    // Example: with 30 chapters and current chapter 25, the end 35 is clamped to
                    // 29, so prefetchRange(25, 29) runs; at chapter 3 it is (3, 13).
                    int curr = ((ContentPresenter) presenter).getBook().getCurrChar();
                    int end = curr + 10;
                    if (end > size) {
                        end = size;
                    }
                    ((ContentPresenter) presenter).prefetchRange(curr, end);
                    break;
                }
                case "action_chapter_go": {
                    if (null == loading || null == presenter || null == ((ContentPresenter) presenter).getBook()) {
                        break;
                    }
                    // p1 equal to 1 moves to the next chapter, and any other value moves to the
                    // previous one.
                    int operate = intent.getIntExtra("p1", 0);
                    if (operate == 1) {
                        int nextIndex = ((ContentPresenter) presenter).getBook().currChar + 1;
                        // Example: with realSize 30, current chapter 29 gives 30, which is not
                        // below 30, so it becomes -1 and nothing moves.
                        nextIndex = (nextIndex < ((ContentPresenter) presenter).getBook().realSize) ? nextIndex : -1;
                        if (nextIndex >= 0) {
                            //播放下一章数据
                            TalkService.sendPauseRequest(SuperActivity.this, true);
                            TalkState.text = "";
                            if (null != pageLoader) {
                                pageLoader.skipNextChapter();
                            }
                        }
                        break;
                    }
                    // At chapter 0 there is no previous chapter, so the action ends.
                    if (((ContentPresenter) presenter).getBook().currChar == 0) {
                        break;
                    }
                    int preIndex = ((ContentPresenter) presenter).getBook().currChar - 1;
                    preIndex = (preIndex >= 0) ? preIndex : -1;
                    if (preIndex >= 0) {
                        //播放上一章数据
                        TalkService.sendPauseRequest(SuperActivity.this, true);
                        TalkState.text = "";
                        PageLoader loader = pageLoader;
                        if (null != loader) {
                            int chapterPos = loader.chapterPos;
                            // The loader's own position is checked too: at chapter 0 it stops
                            // here, after speech has been paused.
                            if (chapterPos <= 0) {
                                break;
                            }
                            loader.chapterPos = chapterPos - 1;
                            loader.pagePos = 0;
                            // 章节缓存整体后移，原下一章位置改作上一章并清空
                            Collections.swap(loader.chapterHolders, 2, 1);
                            Collections.swap(loader.chapterHolders, 1, 0);
                            loader.getPrev().txtChapter = null;
                            loader.prevPage();
                            loader.onChapterChanged();
                            // The loader then reports the chapter change and shows page 0 of it.
                            loader.skipToPage(loader.pagePos);
                            loader.onPageChanged(BaseAnimation.Direction.NONE);
                        }
                    }
                    break;
                }
                // Reports the error text with the book id and page joined by "_": book "b7" on
                // page 3 gives "b7_3". It expects pageLoader to exist.
                case "action_talk_fail": {
                    BasePresenter currentPresenter = presenter;
                    if (currentPresenter != null) {
                        //读取tts失败错误
                        NewUserBook book = ((ContentPresenter) currentPresenter).getBook();
                        Analytics.reportEventWithTwoParams("read_radio_fail", "errlog", intent.getStringExtra("extra_talk_error"),
                                "novel_id", book._id + "_" + pageLoader.pagePos);
                    }
                    break;
                }
                case "action_talk_over": {
                    PageLoader loader = pageLoader;
                    if (loader != null) {
                        // Speech has finished a page. Example: in a chapter of 12 pages, page 10
                        // moves on to 11 (only when the list is ready), and page 11, the last one,
                        // moves to the next chapter.
                        if (loader.pagePos < loader.getCurrent().txtChapter.getPageCount() - 1) {
                            int targetPage = loader.pagePos + 1;
                            if (!loader.chapterListPrepared) {
                                break;
                            }
                            loader.skipToPage(targetPage);
                            break;
                        }
                        loader.skipNextChapter();
                    }
                    break;
                }
                case "action_grapha_tts": {
                    if (pageLoader != null) {
                        int graphOffset = intent.getIntExtra("extra_talk_graph", 0);
                        PageLoader loader = pageLoader;
                        // The service's paragraph offset is relative to the page's first
                        // paragraph. Example: paragraphOffset 4 and extra 2 give paragraph 6,
                        // which indexOfParagraph maps to the index to highlight.
                        int graphIndex = loader.paragraphOffset + graphOffset;
                        int nextGraphIndex = loader.getCurrent().txtChapter.indexOfParagraph(graphIndex);
                        // The page and its two neighbours are redrawn only when the highlight
                        // really moves, so a repeated broadcast for the same paragraph costs
                        // nothing.
                        if (loader.highlightIndex != nextGraphIndex) {
                            loader.highlightIndex = nextGraphIndex;
                            loader.pageView.drawPage(0);
                            loader.pageView.invalidate();
                            loader.pageView.drawPage(-1);
                            loader.pageView.drawPage(1);
                            loader.pageView.invalidate();
                        }
                    }
                    break;
                }
                case "action_talk_timeover": {
                    if (null != opetateSetting) {
                        String tts = intent.getStringExtra("extra_talk_timeover");
                        long currentTts = intent.getLongExtra("tts_current_time", 0L);
                        PlayerPanel playerPanel = opetateSetting.playerPanel;
                        if (null != playerPanel) {
                            // A current time of -1 resets the timer to 0:00; any other value shows
                            // the text that the service sent.
                            if (-1L == currentTts) {
                                playerPanel.timerText.setText("0:00");
                                break;
                            }
                            playerPanel.timerText.setText(tts);
                        }
                    }
                    break;
                }
                case "action_talk_loaddone":
                    talkLoading.setVisibility(View.GONE);
                    // showMenu checks the speech state, so once speech is running this opens the
                    // player panel rather than the menu.
                    showMenu();
                    break;
                case "action_talk_dopause": {
                    OpetateSetting setting = opetateSetting;
                    if (null != setting) {
                        // The panel shows paused exactly when speech is not running.
                        boolean isPause = !TalkState.isTalking;
                        setting.playerPanel.setPaused(isPause);
                    }
                    break;
                }
                case "action_notifi_pause": {
                    int button = intent.getIntExtra("click_button", 0);
                    // Only the button value 1000 acts, by clicking the play status view as a tap
                    // would.
                    if (button == 1000) {
                        OpetateSetting setting = opetateSetting;
                        if (null != setting) {
                            setting.playerPanel.playStatusView.performClick();
                        }
                    }
                    break;
                }
                case "action_talk_notifi_up": {
                    // A missing extra counts as not paused.
                    boolean isPause = intent.getBooleanExtra("extra_ttspause", false);
                    OpetateSetting setting = opetateSetting;
                    if (null != setting) {
                        setting.playerPanel.setPaused(isPause);
                    }
                    break;
                }
                case "action_talk_exit":
                    stopTalk();
                    break;
                default:
                    break;
            }
        }
    }
}
