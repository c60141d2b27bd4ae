/*
 * Connects EndActivity's views to its fields and routes its back and more buttons to its onClick
 * method, then undoes this in unbind. The constructor looks up each view in source by id and casts
 * it to its type. The two button views are kept in fields so unbind can remove their listeners. A
 * binding can be cleared only once: a second unbind finds target null and throws.
 */
package com.lanvitro.noenemy.ui.end;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.ClickCallback;
import butterknife.internal.Utils;
import com.wudiread.xssuper.R;

public class EndActivity_ViewBinding implements Unbinder {
  @UiThread
  public EndActivity_ViewBinding(final EndActivity target, View source) {
    this.target = target;
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.recyclerBooks = Utils.castView(Utils.findRequiredView(source, R.id.recyclerBooks, "field 'recyclerBooks'"), R.id.recyclerBooks, "field 'recyclerBooks'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backButton = view;
    // Each click reaches the activity through ClickCallback's onDebouncedClick, which passes on
    // the clicked view so onClick can switch on its id.
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getmore, "method 'onClick'");
    getmoreButton = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  public View backButton;

  public View getmoreButton;
  @Override
  @UiThread
  public void unbind() {
    EndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvTitle = null;
    target.recyclerBooks = null;
    backButton.setOnClickListener(null);
    backButton = null;
    getmoreButton.setOnClickListener(null);
    getmoreButton = null;
  }

  private EndActivity target;
}
