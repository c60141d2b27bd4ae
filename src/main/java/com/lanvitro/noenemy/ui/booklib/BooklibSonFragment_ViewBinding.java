package com.lanvitro.noenemy.ui.booklib;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitro.noenemy.view.MultipleStatusView;
import com.wudiread.xssuper.R;

/**
 * Binds the four views of BooklibSonFragment; it has no click handlers and so no view fields to
 * keep.
 */
public class BooklibSonFragment_ViewBinding implements Unbinder {
  @UiThread
  public BooklibSonFragment_ViewBinding(BooklibSonFragment fragment, View view) {
    fragment.bookTypes = Utils.castView(Utils.findRequiredView(view, R.id.bookTypes, "field 'bookTypes'"), R.id.bookTypes, "field 'bookTypes'", RecyclerView.class);
    fragment.bookLabels = Utils.castView(Utils.findRequiredView(view, R.id.bookLabels, "field 'bookLabels'"), R.id.bookLabels, "field 'bookLabels'", RecyclerView.class);
    fragment.bookRanks = Utils.castView(Utils.findRequiredView(view, R.id.bookRanks, "field 'bookRanks'"), R.id.bookRanks, "field 'bookRanks'", RecyclerView.class);
    fragment.loading = Utils.castView(Utils.findRequiredView(view, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'", MultipleStatusView.class);
  }

  /**
   * Empty, so bound views stay referenced after unbind.
   */
  @Override
  public void unbind() {
  }
}
