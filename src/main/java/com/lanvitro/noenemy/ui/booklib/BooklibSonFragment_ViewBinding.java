/*
 * Binds BooklibSonFragment's three lists and its status view from the layout, and can clear them
 * again. The fragment is kept in target only so unbind can null those fields; each required lookup
 * throws if its id is missing from the layout.
 */
package com.lanvitro.noenemy.ui.booklib;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitro.noenemy.view.MultipleStatusView;
import com.wudiread.xssuper.R;

public class BooklibSonFragment_ViewBinding implements Unbinder {
  public BooklibSonFragment target;

  @UiThread
  public BooklibSonFragment_ViewBinding(BooklibSonFragment fragment, View view) {
    // Kept so unbind can reach the fragment later.
    this.target = fragment;
    fragment.bookTypes = Utils.castView(Utils.findRequiredView(view, R.id.bookTypes, "field 'bookTypes'"), R.id.bookTypes, "field 'bookTypes'", RecyclerView.class);
    fragment.bookLabels = Utils.castView(Utils.findRequiredView(view, R.id.bookLabels, "field 'bookLabels'"), R.id.bookLabels, "field 'bookLabels'", RecyclerView.class);
    fragment.bookRanks = Utils.castView(Utils.findRequiredView(view, R.id.bookRanks, "field 'bookRanks'"), R.id.bookRanks, "field 'bookRanks'", RecyclerView.class);
    fragment.loading = Utils.castView(Utils.findRequiredView(view, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    // Clears the bound fields, as ButterKnife's generated unbind does.
    BooklibSonFragment target = this.target;
    // A second unbind throws, since the first sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.bookTypes = null;
    target.bookLabels = null;
    target.bookRanks = null;
    target.loading = null;
  }
}
