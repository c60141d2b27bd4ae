/*
 * Shows one book's detail page and lets the user read it, add it to or remove it from the shelf,
 * open feedback, or browse by tag. loadData takes the book id from the "ID" extra and asks the
 * presenter to load it, and the presenter answers through showPresent or showError. showPresent
 * keeps the result in book, merges it into any stored copy with the same id, fills the views and
 * then reveals the content. The click handlers act only once book is set, and the collect icon is
 * re-read from BookShelf at setup, on every resume and after each toggle.
 */
package com.lanvitro.noenemy.ui.bookpresent;

import listener.ScrollListener;
import widget.SpanBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.Analytics;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.base.BaseActivity;
import com.lanvitro.noenemy.dao.NewUserBookDao;
import com.lanvitro.noenemy.network.bean.BookPresent;
import com.lanvitro.noenemy.network.bean.NewUserBook;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.lanvitro.noenemy.ui.feedback.FeedbackActivity;
import com.lanvitro.noenemy.ui.tags.TagBookActivity;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.ObserverScrollview;
import com.lanvitro.noenemy.view.tag.TagContainer;
import com.lanvitro.noenemy.view.tag.TagView;
import com.wudiread.xssuper.R;

import java.util.ArrayList;
import java.util.List;

import app.book.BookDeleteTask;
import app.book.BookShelf;
import app.book.DbHelper;
import app.model.ReaderCloseEvent;
import app.present.PostContract;
import app.present.PresentCoverTarget;
import app.present.PresentPresenter;
import app.present.PresentView;
import app.settings.TimeUtils;
import app.ads.NetworkUtils;
import app.ads.ActivityStack;
import app.event.EventBusManager;
import app.holder.BookHolder;
import mvp.BasePresenter;
import util.BookUtils;

/**
 * Works as the presenter's view through PresentView and as the scroll view's listener through
 * ScrollListener; presenter is cast to PostContract wherever a request is sent.
 */
public class PresentActivity extends BaseActivity
        implements PresentView, ScrollListener {

    @BindView(R.id.followpersons)
    public TextView followpersons;
    @BindView(R.id.wordscount)
    public TextView wordscount;
    @BindView(R.id.cover)
    public ImageView cover;
    @BindView(R.id.bookTitle)
    public TextView bookTitle;
    @BindView(R.id.bookWriteBy)
    public TextView bookWriteBy;
    @BindView(R.id.finishing)
    public TextView finishing;
    @BindView(R.id.largetype)
    public TextView largetype;
    @BindView(R.id.smalltype)
    public TextView smalltype;
    @BindView(R.id.simpleintrduce)
    public TextView simpleintrduce;
    @BindView(R.id.tags)
    public TagContainer tags;
    @BindView(R.id.lastchapter)
    public TextView lastchapter;
    @BindView(R.id.updatetime)
    public TextView updatetime;
    @BindView(R.id.givesocre)
    public TextView givesocre;
    @BindView(R.id.collect)
    public ImageView collect;

    @BindView(R.id.loading)
    public MultipleStatusView loading;
    @BindView(R.id.presenttop)
    public ImageView presenttop;
    @BindView(R.id.perplesex)
    public ImageView perplesex;
    @BindView(R.id.scrollview)
    public ObserverScrollview scrollview;
    @BindView(R.id.bar)
    public View bar;
    @BindView(R.id.backBlack)
    public View backBlack;
    @BindView(R.id.backFeedback)
    public View backFeedback;

    @BindView(R.id.titleTop)
    public TextView titleTop;

    /**
     * bookId comes from the launch intent, while book stays null until a successful showPresent,
     * so clicks that need the book do nothing before then.
     */
    public String bookId;
    public NewUserBook book;
    public List<String> labels = new ArrayList<>();
    /**
     * Set only in showPresent, so a tag click made before the book has loaded passes the default
     * 0.
     */
    public int sex = 0;// 0 = male, 1 = female

    /**
     * Filled from the loaded book and sent with feedback; it is still null if feedback is opened
     * before loading succeeds.
     */
    public String bookName;

    /**
     * Holds shelf membership; each updateCollectState overwrites it with what BookShelf reports.
     */
    public boolean collected;

    /**
     * The id goes under the "ID" extra, which is the key loadData reads back.
     */
    public static void start(Context context, String bookId) {
        Intent starter = new Intent(context, PresentActivity.class);
        starter.putExtra("ID", bookId);
        context.startActivity(starter);
    }

    @Override
    public void loadData() {
        // The id is read again on every call, so a retry uses the same id as the first load.
        this.bookId = getIntent().getStringExtra("ID");
        loading.showLoading();
        ((PostContract) presenter).loadPresent(bookId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_persent;
    }

    @Override
    public BasePresenter createPresenter() {
        return new PresentPresenter();
    }

    @Override
    public void initListeners() {
        // A retry runs the whole load again, which shows the loading state before the new request
        // goes out.
        loading.setOnRetryClickListener(v -> loadData());
        updateCollectState();
        scrollview.setScrollListener(this);
        tags.setOnTagClickListener(new TagView.OnTagActionListener() {
            @Override
            public void onTagSelected(int position, String text) {

            }

            @Override
            public void onTagClick(int position, String text) {
                Analytics.reportEventWithParam("novel_intro_click","tag", text);
                Intent intent = new Intent(PresentActivity.this, TagBookActivity.class);
                intent.putExtra("KEY_CATE", text);
                // The tag page gets the tag text plus the gender value worked out from the book's
                // actor field.
                intent.putExtra("KEY_SEX", sex);
                startActivity(intent);
            }

            @Override
            public void onTagRemoved(int position) {

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });
    }

    public final void updateCollectState() {
        // The icon tracks BookShelf and not the local database queried in click.
        collected = BookShelf.isBookExist(bookId);
        collect.setImageResource(collected ? R.mipmap.collect_yes : R.mipmap.collect_no);
    }

    /**
     * Called by the ObserverScrollview with the scroll offset in 64dp units: the bar fades in over
     * the first 64dp and then stays opaque.
     */
    public void onScrollProgress(float progress) {
        // Progress above 1 is clamped, so 0.5 gives half opacity and 2.3 stays fully opaque.
        setTopAlpha(Math.min(progress, 1f));
    }

    public final void setTopAlpha(float alpha) {
        // The bar and both of its buttons fade together, so they always share one alpha.
        bar.setAlpha(alpha);
        backBlack.setAlpha(alpha);
        backFeedback.setAlpha(alpha);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads shelf state whenever the page returns to the front, so the icon matches changes
        // made on other screens.
        updateCollectState();
    }

    @OnClick({R.id.pleaseread, R.id.collect, R.id.back, R.id.backBlack, R.id.feedback,
            R.id.backFeedback})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.pleaseread:
                if (null != book) {
                    // close any reader that is still open
                    ActivityStack instance = ActivityStack.getInstance();
                    // Finishes every open SuperActivity before a new one starts; an entry whose
                    // get() returns null fails the instanceof test and is skipped.
                    for (int i = 0; i < instance.activities.size(); i++) {
                        Activity activity = instance.activities.get(i).get();
                        if (activity instanceof SuperActivity) {
                            activity.finish();
                        }
                    }
                    Analytics.reportEventWithTwoParams("novel_intro_read",
                            "novel_id", book._id,
                            "novel_name", book.bkName);
                    // Opens the reader with the full book object loaded by showPresent.
                    SuperActivity.start(PresentActivity.this, book);
                }
                break;
            case R.id.back:
            case R.id.backBlack:
                finish();
                break;
            case R.id.collect:
                if (null != book) {
                    Analytics.reportEventWithThreeParams("novel_intro_favor",
                            "novel_id", book._id,
                            "novel_name", book.bkName,
                            "cs", collected ? "rm" : "add");
                    // Holds the string resource for the success toast shown once either branch has
                    // finished.
                    int res;
                    // Removal asks the presenter to submit with true, clears the flag and deletes
                    // the row from the local book table.
                    if (collected) {
                        ArrayList<NewUserBook> books = new ArrayList<>();
                        books.add(this.book);
                        ((PostContract) presenter).submitBooks(books, true);
                        collected = false;
                        if (null != this.book) {
                            DbHelper.getInstance().bookDao.delete(this.book);
                        }
                        res = R.string.successfulltodelete;
                    } else {
                        // Runs before submitBooks. With more than 200 stored books it returns
                        // early, so the upload, collected, the read time, the success toast and
                        // the event are all skipped.
                        if (DbHelper.getInstance().bookDao.queryBuilder().list().size() > 200) {
                            BookHolder.showToast(R.string.lessonehand);
                            return;
                        }
                        ArrayList<NewUserBook> books = new ArrayList<>();
                        books.add(this.book);
                        ((PostContract) presenter).submitBooks(books, false);
                        collected = true;
                        BookShelf.updateReadTime(this.book);
                        res = R.string.successfultoadd;
                    }
                    BookHolder.showToast(res);
                    // collected is not final here, because updateCollectState replaces it with
                    // BookShelf's answer.
                    updateCollectState();
                    // A ReaderCloseEvent is posted after every add or remove that gets this far.
                    EventBusManager.getDefault().post(new ReaderCloseEvent());
                }
                break;
            case R.id.feedback:
            case R.id.backFeedback:
                Analytics.reportEventWithParam("novel_intro_click", "report", "report");
                // Sends the name and id of the shown book with the fixed values "0" and true.
                FeedbackActivity.start(this, bookName, bookId, "0", true);
                break;
        }
    }

    @Override
    public void showPresent(BookPresent book) {
        // A null response, null data or ok == false all end in the empty state with the bar fully
        // opaque.
        if (null == book || null == book.data || !book.ok) {
            setTopAlpha(1f);
            String keeping = getString(R.string.keepingnow);
            loading.showEmpty();
            // The empty text is looked up inside the status view's emptyView and only set when
            // that view is found.
            TextView emptyText = loading.emptyView.findViewById(R.id.empty_view_tv);
            if (emptyText != null) {
                emptyText.setText(keeping);
            }
            return;
        }
        this.book = book.data;

        /*======================================================================================
        ** Db中可阅读的章节数高于从网络获取的，删除Db中该书籍的所有缓存章节所以先merge相关数据注意不能替换Db
        *=====================================================================================*/

        String bookId = this.book._id;
        // Merging needs a non-empty id and a stored row with that _id; unique() returns null when
        // there is none.
        if (!TextUtils.isEmpty(bookId)) {
            NewUserBook current = DbHelper.getInstance().bookDao.queryBuilder()
                    .where(NewUserBookDao.Properties._id.eq(bookId))
                    .build()
                    .unique();
            if (null != current) {

                // 更新章节，便于跳转
                current.lastChapter = this.book.lastSection;

                // 标记书籍有更新
                if (TimeUtils.isBefore(current.lastTime, this.book.lastTime)) {
                    // The update flag goes on both the stored copy and the shown copy.
                    current.hasUp = true;
                    this.book.hasUp = true;
                }
                // When the server's firstTime is later, both copies may clear their cache, and
                // reading position resets if the stored book has more chapters than the server
                // reports.
                if (TimeUtils.isBefore(current.firstTime, this.book.firstTime)) {
                    int realSize = current.realSize;
                    // A realSize of 0 falls back to sectionNo: realSize 0 with sectionNo 120
                    // against a server count of 100 compares 120 > 100 and resets to 0.
                    if ((realSize == 0 ? current.sectionNo : realSize) > this.book.sectionNo) {
                        current.setCurrChar(0);
                        this.book.setCurrChar(0);
                    }
                    current.canCleanCache = true;
                    this.book.canCleanCache = true;
                }

                // clean book cache directly
                int realSize = current.realSize;
                // Uses the stored sectionNo before it is overwritten below; a stored count above
                // the server count starts a BookDeleteTask with argument 1 on AsyncTask's
                // background executor.
                if ((realSize == 0 ? current.sectionNo : realSize) > this.book.sectionNo) {
                    AsyncTask.execute(new BookDeleteTask(current, 1));
                }

                // 更新从网络解析出的数据至db
                if (!TextUtils.isEmpty(this.book.lastTime)) {
                    current.lastTime = this.book.lastTime;
                }
                if (!TextUtils.isEmpty(this.book.firstTime)) {
                    current.firstTime = this.book.firstTime;
                }

                // 更新有效章节数
                current.sectionNo = this.book.sectionNo;

                // 更新至Db
                DbHelper.getInstance().bookDao.insertOrReplace(current);
            }
        }

        bookName = this.book.bkName;
        String url = this.book.bkImg;
        // The cover is also fetched as a bitmap into PresentCoverTarget with this activity, using
        // the application context, next to the plain image load into cover.
        Glide.with(RootApp.context)
                .asBitmap()
                .load(url)
                .into(new PresentCoverTarget(this));

        BookUtils.loadImage(this.book.bkImg, cover);
        titleTop.setText(this.book.bkName);
        bookTitle.setText(this.book.bkName);
        bookWriteBy.setText(this.book.bkAuthor);
        // writed == 0 shows the infinish string and any other value shows inupdate.
        String status = getString(this.book.writed == 0 ? R.string.infinish : R.string.inupdate);
        finishing.setText(status);

        largetype.setText(this.book.larSort);
        // Empty or null category names hide their views completely.
        largetype.setVisibility(TextUtils.isEmpty(this.book.larSort) ? View.GONE : View.VISIBLE);
        smalltype.setText(this.book.minSort);
        smalltype.setVisibility(TextUtils.isEmpty(this.book.minSort) ? View.GONE : View.VISIBLE);

        String amount = BookUtils.formatAmount(this.book.amount);
        // An empty formatted amount uses INVISIBLE, so the view keeps its space and its text is
        // not set.
        if (amount.isEmpty()) {
            followpersons.setVisibility(View.INVISIBLE);
        } else {
            followpersons.setText(amount);
        }
        String unit = BookUtils.formatTextNo(this.book.textNo);
        wordscount.setText(unit);
        String index = BookUtils.formatIndex(this.book.bkIndex);
        givesocre.setText(index);
        simpleintrduce.setText(this.book.bkIntro);

        // Each line is a label string followed by the value in the none666666 colour.
        SpanBuilder section = new SpanBuilder(getString(R.string.lastchapter));
        section.appendStyled(this.book.lastSection, new ForegroundColorSpan(getResources()
                .getColor(R.color.none666666)));
        lastchapter.setText(section);

        SpanBuilder time = new SpanBuilder(getString(R.string.lasttime));
        time.appendStyled(this.book.lastTime, new ForegroundColorSpan(getResources()
                .getColor(R.color.none666666)));
        updatetime.setText(time);

        // Cleared first so that a later load does not add its labels after the old ones.
        labels.clear();
        List<String> existLabels = this.book.label;
        // With a null label list, tags keeps its current visibility and contents.
        if (null != existLabels) {
            labels.addAll(existLabels);
            int size = labels.size();
            if (0 != size) {
                List<String> content = new ArrayList<>();

                for (int i = 0; i < size; i++) {
                    String s = labels.get(i);
                    // Null and empty labels are dropped, since TextUtils.isEmpty is true for both.
                    if (!TextUtils.isEmpty(s)) {
                        content.add(s);
                    }
                }
                int s = content.size();
                if (0 != s) {
                    // At most 10 tags are shown: 12 non-empty labels become the first 10, and
                    // exactly 10 stay as they are.
                    if (s >= 10) {
                        content = content.subList(0, 10);
                    }
                    tags.setTags(content);
                } else {
                    tags.setVisibility(View.GONE);
                }
            } else {
                tags.setVisibility(View.GONE);
            }
        }

        // Only the exact value "m" counts as male (sex 0); any other value, null included, gives
        // sex 1 and the girl icon.
        if ("m".equals(this.book.actor)) {
            sex = 0;
            perplesex.setImageResource(R.mipmap.presentboy);
        } else {
            sex = 1;
            perplesex.setImageResource(R.mipmap.presentgirl);
        }
        // Makes the bar transparent again so it fades in as the page scrolls.
        setTopAlpha(0);
        loading.showContent();

        Analytics.reportEventWithTwoParams("novel_intro_show",
                "novel_id", this.book._id,
                "novel_name", this.book.bkName);
    }

    @Override
    public void showError() {
        // The bar is made opaque, and the choice between the error view and the no-network view
        // depends on NetworkUtils.
        setTopAlpha(1f);
        if (NetworkUtils.isNetworkAvailable()) {
            loading.showError();
        } else {
            loading.showNoNetwork();
        }
    }
}
