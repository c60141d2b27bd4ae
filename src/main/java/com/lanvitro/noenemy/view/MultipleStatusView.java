/*
 * Stacks a content view with lazily inflated loading, empty, error and no-network views inside one
 * RelativeLayout, and shows one state at a time. Each show method records a status code through
 * setStatus, inflates its layout the first time and caches it, adds it at child index 0, registers
 * its id in statusViewIds, and then hides every child whose id differs. showContent does the
 * reverse: it hides exactly the registered status ids and shows every other child, so children
 * declared in XML count as content. On detach the status views and both listeners are dropped, so
 * the next show call inflates afresh.
 */
package com.lanvitro.noenemy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wudiread.xssuper.R;

import java.util.ArrayList;
import java.util.Objects;

public class MultipleStatusView extends RelativeLayout {
    /**
     * One instance per view, MATCH_PARENT in both dimensions, reused for each of its addView calls;
     * RelativeLayout keeps the child bounds it computes in them, the same for all these children.
     */
    public final RelativeLayout.LayoutParams matchParentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    /**
     * Built once from the view's context in the constructor and used for every lazy inflation.
     */
    public final LayoutInflater inflater;
    /**
     * Ids of the status views added so far. An id is added only when its view is first inflated,
     * and the list is emptied on detach.
     */
    public final ArrayList<Integer> statusViewIds = new ArrayList<>();
    public View emptyView;
    public View errorView;
    public View loadingView;
    public View noNetworkView;
    public View contentView;
    public OnClickListener retryClickListener;
    public OnViewStatusChangeListener statusListener;

    public int emptyLayoutRes;
    public int errorLayoutRes;
    public int loadingLayoutRes;
    public int noNetworkLayoutRes;
    public int contentLayoutRes;
    /**
     * Codes set by the show methods: -1 before any call, 0 content, 1 loading, 2 empty, 3 error, 4
     * no network.
     */
    public int status = -1;

    public MultipleStatusView(Context context) {
        this(context, null);
    }


    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Layouts given as XML attributes replace these defaults. The content layout defaults to
        // -1, which showContent reads as no content layout to inflate.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView, defStyleAttr, 0);
        this.emptyLayoutRes = a.getResourceId(R.styleable.MultipleStatusView_emptyView, R.layout.empty_view);
        this.errorLayoutRes = a.getResourceId(R.styleable.MultipleStatusView_errorView, R.layout.error_view);
        this.loadingLayoutRes = a.getResourceId(R.styleable.MultipleStatusView_loadingView, R.layout.loading_view);
        this.noNetworkLayoutRes = a.getResourceId(R.styleable.MultipleStatusView_noNetworkView, R.layout.no_network_view);
        this.contentLayoutRes = a.getResourceId(R.styleable.MultipleStatusView_contentView, -1);
        a.recycle();
        this.inflater = LayoutInflater.from(this.getContext());
    }

    private void setContentView(ViewGroup contentView) {
        this.contentView = contentView;
        addView(contentView, 0, matchParentParams);
    }

    private void setContentViewResId(int resId) {
        this.contentLayoutRes = resId;
        contentView = inflater.inflate(resId, null);
        addView(contentView, 0, matchParentParams);
    }

    /**
     * Status 0 is set before any content is inflated, so the listener hears the change even when
     * there is no content layout.
     */
    public final void showContent() {
        this.setStatus(0);
        // Inflates the content only once, and only when a content layout was given.
        if (contentView == null && contentLayoutRes != -1) {
            contentView = inflater.inflate(contentLayoutRes, null);
            addView(contentView, 0, matchParentParams);
        }

        int len = getChildCount();

        for (int i = 0; i < len; ++i) {
            View v = getChildAt(i);
            // Every child whose id is not a registered status id becomes visible, including
            // children from XML.
            v.setVisibility(statusViewIds.contains(v.getId()) ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Reuses the cached loading view or inflates a new one. Only the first inflation adds it to
     * the layout and registers its id.
     */
    public final void showLoading() {
        View view = this.showEmptyRetry(this.loadingLayoutRes, matchParentParams, this.loadingView, "Loading view is null.");
        this.setStatus(1);
        // A null field means showEmptyRetry has just inflated this view and it is not yet a child.
        if (this.loadingView == null) {
            this.loadingView = view;
            this.statusViewIds.add(this.loadingView.getId());
            this.addView(this.loadingView, 0, matchParentParams);
        }

        this.showOnlyChildById(this.loadingView.getId());
    }

    public final void showEmpty() {
        View view = this.showEmptyRetry(this.emptyLayoutRes, matchParentParams, this.emptyView, "Empty view is null.");
        this.setStatus(2);
        if (this.emptyView == null) {
            this.emptyView = view;
            // The empty layout's retry control is looked up as empty_retry_view, while the error
            // and no-network layouts use retrybutton. A listener set after this view was first
            // inflated is never attached to it.
            View v = this.emptyView.findViewById(R.id.empty_retry_view);
            if (this.retryClickListener != null && v != null) {
                v.setOnClickListener(this.retryClickListener);
            }

            this.statusViewIds.add(this.emptyView.getId());
            this.addView(this.emptyView, 0, matchParentParams);
        }
        showOnlyChildById(emptyView.getId());
    }

    public final void showError() {
        View view = this.showEmptyRetry(this.errorLayoutRes, matchParentParams, this.errorView, "Error view is null.");
        this.setStatus(3);
        if (this.errorView == null) {
            this.errorView = view;
            View v = this.errorView.findViewById(R.id.retrybutton);
            if (this.retryClickListener != null && v != null) {
                v.setOnClickListener(this.retryClickListener);
            }

            this.statusViewIds.add(this.errorView.getId());
            this.addView(this.errorView, 0, matchParentParams);
        }

        this.showOnlyChildById(this.errorView.getId());
    }

    public final void showNoNetwork() {
        View view = this.showEmptyRetry(this.noNetworkLayoutRes, matchParentParams, this.noNetworkView, "No network view is null.");
        this.setStatus(4);
        if (this.noNetworkView == null) {
            this.noNetworkView = view;
            View v = this.noNetworkView.findViewById(R.id.retrybutton);
            if (this.retryClickListener != null && v != null) {
                v.setOnClickListener(this.retryClickListener);
            }

            this.statusViewIds.add(this.noNetworkView.getId());
            this.addView(this.noNetworkView, 0, matchParentParams);
        }

        this.showOnlyChildById(this.noNetworkView.getId());
    }

    /**
     * Goes from the error view back to the content; any other status is left as it is.
     */
    public final void hideError() {
        // Status 3 is the error state set by showError.
        if (status == 3) {
            showContent();
        }
    }

    // Returns the cached status view, or inflates it from the layout, and checks it and the params.
    private View showEmptyRetry(int layoutResId, RelativeLayout.LayoutParams params, View cachedView, String message) {
        // Inflated with a null parent, so the root's own layout params are dropped and the shared
        // match-parent params are applied on addView.
        View view = cachedView != null ? cachedView : this.inflater.inflate(layoutResId, null);
        // A null view throws NullPointerException with the given message, before the caller
        // changes the status.
        Objects.requireNonNull(view, message);
        Objects.requireNonNull(params, "Layout params is null.");
        return view;
    }

    public final void setStatus(int status) {
        // Repeating the current status, such as calling showLoading twice, changes nothing and
        // does not call the listener.
        if (this.status == status) {
            return;
        }

        if (this.statusListener != null) {
            // The listener sees the old value because the field is updated only after this call;
            // going from content to loading, it gets (0, 1).
            this.statusListener.onViewStatusChanged(this.status, status);
        }
        this.status = status;
    }

    public final void showOnlyChildById(int id) {
        int len = getChildCount();

        for (int i = 0; i < len; ++i) {
            View v = getChildAt(i);
            // Every child whose id equals the given one is shown, and all others, content
            // included, become GONE.
            v.setVisibility(v.getId() == id ? View.VISIBLE : View.GONE);
        }

    }

    public int getViewStatus() {
        return status;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children have been added, so they start out visible as content and the
        // status becomes 0.
        showContent();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The content view is not in this array, so it stays attached.
        View[] views = new View[]{this.emptyView, this.loadingView, this.errorView, this.noNetworkView};
        int count = views.length;

        for (int i = 0; i < count; ++i) {
            try {
                View v = views[i];
                if (v != null) {
                    this.removeView(v);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception ends the loop, and the views after it in the array are not removed.
                break;
            }
        }

        // Cleared together with the views, so a later showContent does not hide children by ids
        // registered before detach.
        this.statusViewIds.clear();
        // Inflated again, and added, when their status is next shown.
        this.emptyView = this.loadingView = this.errorView = this.noNetworkView = null;
        // Both listeners are cleared, so a view that is attached again needs
        // setOnRetryClickListener and setOnViewStatusChangeListener called again.
        if (this.retryClickListener != null) {
            this.retryClickListener = null;
        }

        if (this.statusListener != null) {
            this.statusListener = null;
        }
    }

    /**
     * Only status views inflated after this call get the listener on their retry control.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        this.retryClickListener = listener;
    }

    public void setOnViewStatusChangeListener(OnViewStatusChangeListener listener) {
        this.statusListener = listener;
    }

    /**
     * Receives each real change of status as the old and new codes listed on status.
     */
    public interface OnViewStatusChangeListener {
        void onViewStatusChanged(int oldStatus, int newStatus);
    }
}
