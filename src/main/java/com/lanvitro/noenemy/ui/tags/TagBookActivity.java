package com.lanvitro.noenemy.ui.tags;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitro.noenemy.base.BaseActivity;
import com.lanvitro.noenemy.network.bean.TypeBook;
import com.lanvitro.noenemy.network.bean.TypeBookRoot;
import com.lanvitro.noenemy.ui.adapter.list.TagBookAdapter;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.wudiread.xssuper.R;

import java.util.ArrayList;
import java.util.List;

import api.TypeBookService;
import app.holder.BookHolder;
import app.settings.LocaleUtils;
import contract.TypeBookClickListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenter;
import net.ellazo.ChapterLoader;
import observer.BaseObserver;

/**
 * The books that carry one tag (extra KEY_CATE) for one gender (extra KEY_SEX, 0 male, 1 female),
 * 20 at a time; the next page loads when the list is scrolled to its end. Started from the
 * library's tags and the book detail page.
 */
public class TagBookActivity extends BaseActivity<BasePresenter> implements TypeBookClickListener {
    public static final int PAGE_SIZE = 20;

    public TextView title;
    public RecyclerView bookList;
    public MultipleStatusView loading;
    public TagBookAdapter adapter;

    public String tag;
    public int sex;
    public List<TypeBook> books = new ArrayList<>();
    // a page request is running
    public boolean requesting;
    // the last page came back short, so there is nothing more to load
    public boolean noMore;
    public CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tagbook;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        title = findViewById(R.id.title);
        bookList = findViewById(R.id.bookList);
        loading = findViewById(R.id.loading);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        // Retry loads the first page again.
        loading.setOnRetryClickListener(v -> {
            loading.showLoading();
            loadBooks(0);
        });
        adapter = new TagBookAdapter(this);
        bookList.setLayoutManager(new LinearLayoutManager(this));
        bookList.setAdapter(adapter);
        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // At the end of the list the next page follows the books already shown.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadBooks(books.size());
                }
            }
        });
    }

    @Override
    public void initData() {
        tag = getIntent().getStringExtra("KEY_CATE");
        sex = getIntent().getIntExtra("KEY_SEX", 0);
        title.setText(tag);
        loading.showLoading();
        loadBooks(0);
    }

    /**
     * Requests the page of books from offset; one request at a time, and none past the last page.
     */
    public void loadBooks(final int offset) {
        if (requesting || (offset > 0 && noMore)) {
            return;
        }
        requesting = true;
        new ChapterLoader().getRetrofit("https://books.example")
                .create(TypeBookService.class)
                .getTagBooks(BookHolder.toSimplified(tag), sex, offset, PAGE_SIZE, LocaleUtils.language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TypeBookRoot>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(TypeBookRoot root) {
                        requesting = false;
                        showBooks(root, offset);
                    }

                    @Override
                    public void onError(Throwable e) {
                        requesting = false;
                        // A failed next page leaves the shown books as they are.
                        if (offset == 0) {
                            loading.showError();
                        }
                    }
                });
    }

    /**
     * The first page replaces the list and later pages are appended; an empty list shows the error
     * view with retry.
     */
    public void showBooks(TypeBookRoot root, int offset) {
        List<TypeBook> page = root == null || root.books == null ? new ArrayList<>() : root.books;
        noMore = page.size() < PAGE_SIZE;
        if (offset == 0) {
            books.clear();
        }
        books.addAll(page);
        if (books.isEmpty()) {
            loading.showError();
            return;
        }
        adapter.tagBooks = books;
        adapter.notifyDataSetChanged();
        loading.showContent();
    }

    @Override
    public void onBookClick(TypeBook book) {
        PresentActivity.start(this, book._id);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
