/*
 * Lets the reader send feedback either about a book or about the app, chosen by the isBook extra
 * that start puts into the intent. onCreate reads the extras. loadData then fills the shared
 * FeedbackCloud with the book, chapter and device ids and asks the presenter for the matching
 * feedback list, which comes back through showFeedbackList or showEmptyState. A text watcher keeps
 * the submit view's selected state in step with updateSubmitState. Submitting copies type and text
 * into the same FeedbackCloud and sends it through submitFeedback, and the outcome returns through
 * showSubmitResult or showSubmitError.
 */
package com.lanvitro.noenemy.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import app.ads.DisplayUtils;
import app.ads.NetworkUtils;

import app.feedback.FeedbackActions;
import app.feedback.FeedbackListView;
import app.feedback.FeedbackPresenter;
import contract.FeedbackListener;
import app.holder.BookHolder;
import com.lanvitro.noenemy.base.BaseActivity;
import mvp.BasePresenter;
import com.lanvitro.noenemy.network.bean.FeedbackCloud;
import com.lanvitro.noenemy.network.bean.FeedbackList;
import com.lanvitro.noenemy.network.bean.FeedbackResponse;
import com.lanvitro.noenemy.ui.adapter.list.FeedbackAdapter;
import com.wudiread.xssuper.R;

/**
 * 这是反馈界面。
 */

public class FeedbackActivity extends BaseActivity implements FeedbackListView, FeedbackListener {


    @BindView(R.id.recyclerFeedback)
    public RecyclerView recyclerFeedback;
    @BindView(R.id.etFeedback)
    public AppCompatEditText etFeedback;
    @BindView(R.id.tvPostDesc)
    public TextView tvPostDesc;
    @BindView(R.id.bookTitle)
    public TextView bookTitle;

    public String title;
    public String bookId;
    public String currentChapter;
    public boolean isBook;

    /**
     * The value "-1" means no type has been picked yet; updateSubmitState and the submit click
     * both treat it as not ready.
     */
    public String type = "-1";
    /**
     * There is one request object for the whole screen: loadData sets its ids, the submit click
     * adds type and report, and this same instance goes to submitFeedback.
     */
    public final FeedbackCloud cloud = new FeedbackCloud();
    public FeedbackAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return new FeedbackPresenter();
    }

    /**
     * Puts the four extras that onCreate reads back under the same keys; passing isBook as false
     * gives the app-feedback layout and list.
     */
    public static void start(Context ctx, String bookTitle, String bookId, String currentChapter, boolean isBook) {
        Intent intent = new Intent(ctx, FeedbackActivity.class);
        intent.putExtra("KEY_TITLE", bookTitle);
        intent.putExtra("KEY_BOOKID", bookId);
        intent.putExtra("KEY_CURRENCHAR", currentChapter);
        intent.putExtra("KEY_ISBOOK", isBook);
        ctx.startActivity(intent);
    }

    @Override
    public void loadData() {
        // bookId and currentChapter are null when the launching intent lacked those extras,
        // because getStringExtra returns null for a missing key.
        cloud.xs_id = bookId;
        cloud.cp_id = currentChapter;
        cloud.dev_id = NetworkUtils.getDeviceId();
        cloud.app_vn = "com.wudiread.xssuper";
        if (isBook) {
            ((FeedbackActions) presenter).loadFeedbackList();//请求API
        } else {
            ((FeedbackActions) presenter).loadAppFeedbackList();
        }
    }

    @Override
    public void initListeners() {
        // A null or empty title hides the book title row entirely.
        bookTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        bookTitle.setText(title);

        if (isBook) {
            recyclerFeedback.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        } else {
            // App feedback lays its items out in a grid of three columns and book feedback in a
            // single column; neither list scrolls vertically by itself.
            recyclerFeedback.setLayoutManager(new GridLayoutManager(this, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }

        etFeedback.setHint(isBook ? R.string.problemtint : R.string.problemnormal);

        adapter = new FeedbackAdapter(this);
        recyclerFeedback.setAdapter(adapter);

        //反馈描述变化监听
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that title, bookId, currentChapter and isBook are
        // already set if the base onCreate calls loadData or initListeners.
        title = getIntent().getStringExtra("KEY_TITLE");
        bookId = getIntent().getStringExtra("KEY_BOOKID");
        currentChapter = getIntent().getStringExtra("KEY_CURRENCHAR");
        isBook = getIntent().getBooleanExtra("KEY_ISBOOK", false);
        super.onCreate(savedInstanceState);
    }

    public final void updateSubmitState() {
        // A null text is treated as an empty description.
        String desc = etFeedback.getText() == null ? "" : etFeedback.getText().toString();
        // With type still "-1" the view stays unselected whatever is typed, and with a type chosen
        // but empty text it also stays unselected; only a chosen type plus non-empty text selects
        // it.
        boolean activeAfterChangeType = !"-1".equals(type) && !TextUtils.isEmpty(desc);
        tvPostDesc.setSelected(activeAfterChangeType);
    }


    @OnClick({R.id.back, R.id.tvPostDesc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                FeedbackActivity.this.finish();
                break;
            case R.id.tvPostDesc://提交
                // The checks run in order, type first and then text, so an empty submission with
                // no type shows only the type message; the view's selected state is not consulted
                // here.
                cloud.type = type;
                if ("-1".equals(cloud.type)) {
                    BookHolder.showToast(getString(R.string.problemtypefirst));
                    return;
                }
                String report = etFeedback.getText().toString();
                if (TextUtils.isEmpty(report)) {
                    BookHolder.showToast(getString(R.string.problemdescfirst));
                    return;
                }
                cloud.report = report;
                ((FeedbackActions) presenter).submitFeedback(cloud);
                break;
        }
    }

    @Override
    public void showFeedbackList(FeedbackList list) {
        // A null or empty list leaves any items already in the adapter in place.
        if (list != null && list.data != null && !list.data.isEmpty()) {
            adapter.feedbacks = list.data;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyState() {
        // Only a toast is shown; the list stays as it was.
        BookHolder.showToast(getString(R.string.no_network_view_hint));
    }

    @Override
    public void showSubmitResult(FeedbackResponse response) {

        // On success the keyboard is hidden and the screen closes; on a response that is not ok
        // the screen stays open with the typed text kept.
        if (response.ok) {
            BookHolder.showToast(getString(R.string.probleanmsuccess));
            DisplayUtils.hideKeyboard(etFeedback);
            this.finish();
        } else {
            BookHolder.showToast(getString(R.string.problemfail));
        }

    }

    @Override
    public void showSubmitError() {
        BookHolder.showToast(getString(R.string.problemfail));
    }
}
