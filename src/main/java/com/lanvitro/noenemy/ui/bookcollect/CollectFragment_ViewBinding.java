/*
 * Looks up CollectFragment's views by id, stores them in its public fields and routes clicks on
 * the refresh and search icons to click(View). The two clickable views are kept in fields so that
 * unbind can remove their listeners and clear every reference. The binding must be built after the
 * fragment's layout exists, since each lookup requires the view to be present.
 */
package com.lanvitro.noenemy.ui.bookcollect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.lanvitro.noenemy.view.MultipleStatusView;
import com.wudiread.xssuper.R;

import ui.ClickCallback;
import butterknife.internal.Utils;

public class CollectFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private CollectFragment target;

  public View searchingView;

  public View refreshView;

  @UiThread
  public CollectFragment_ViewBinding(final CollectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws rather than returning null when the id is missing, and the
    // description string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'click'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", ImageView.class);
    refreshView = view;
    // Both click listeners call the same click method, which tells the views apart by id.
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searching, "field 'searching' and method 'click'");
    target.searching = Utils.castView(view, R.id.searching, "field 'searching'", ImageView.class);
    searchingView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View v) {
        target.click(v);
      }
    });
    target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    target.collectBooks = Utils.castView(Utils.findRequiredView(source, R.id.collectBooks, "field 'collectBooks'"), R.id.collectBooks, "field 'collectBooks'", RecyclerView.class);
    target.refreshItem = Utils.castView(Utils.findRequiredView(source, R.id.refreshItem, "field 'refreshItem'"), R.id.refreshItem, "field 'refreshItem'", SwipeRefreshLayout.class);
    target.loading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.searching = null;
    target.title = null;
    target.collectBooks = null;
    target.refreshItem = null;
    target.loading = null;

    // Listeners are removed through the kept views because the fragment's fields were just set to
    // null.
    refreshView.setOnClickListener(null);
    refreshView = null;
    searchingView.setOnClickListener(null);
    searchingView = null;
  }
}
