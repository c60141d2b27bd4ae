/*
 * Connects BookLibFragment to its layout: it finds the pager, tab bar and six labels in the
 * inflated view, stores them in the fragment's fields, and sends clicks on the labels and the
 * search view to the fragment's click method. Each lookup uses Utils.findRequiredView, which
 * throws if the id is missing from the layout, and castView checks that the view has the expected
 * type.
 */
package com.lanvitro.noenemy.ui.booklib;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitro.noenemy.view.tablayout.SegmentTabLayout;
import com.wudiread.xssuper.R;

public class BookLibFragment_ViewBinding implements Unbinder {
  /**
   * Views that carry click listeners; the search view is held only here, as the fragment has no
   * field for it.
   */
  public View viewLabel1;
  public View viewLabel2;
  public View viewLabel3;
  public View viewLabel4;
  public View viewLabel5;
  public View viewLabel6;
  public View viewSearching;

  @UiThread
  public BookLibFragment_ViewBinding(final BookLibFragment fragment, View view) {
    fragment.pager = Utils.castView(Utils.findRequiredView(view, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'", ViewPager.class);
    fragment.tab = Utils.castView(Utils.findRequiredView(view, R.id.tab, "field 'tab'"), R.id.tab, "field 'tab'", SegmentTabLayout.class);
    View child;
    child = Utils.findRequiredView(view, R.id.label1, "field 'label1' and method 'click'");
    fragment.label1 = Utils.castView(child, R.id.label1, "field 'label1'", TextView.class);
    viewLabel1 = child;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, across all such listeners, so a fast double tap posts one
    // event.
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });
    child = Utils.findRequiredView(view, R.id.label2, "field 'label2' and method 'click'");
    fragment.label2 = Utils.castView(child, R.id.label2, "field 'label2'", TextView.class);
    viewLabel2 = child;
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });
    child = Utils.findRequiredView(view, R.id.label3, "field 'label3' and method 'click'");
    fragment.label3 = Utils.castView(child, R.id.label3, "field 'label3'", TextView.class);
    viewLabel3 = child;
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });
    child = Utils.findRequiredView(view, R.id.label4, "field 'label4' and method 'click'");
    fragment.label4 = Utils.castView(child, R.id.label4, "field 'label4'", TextView.class);
    viewLabel4 = child;
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });
    child = Utils.findRequiredView(view, R.id.label5, "field 'label5' and method 'click'");
    fragment.label5 = Utils.castView(child, R.id.label5, "field 'label5'", TextView.class);
    viewLabel5 = child;
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });
    child = Utils.findRequiredView(view, R.id.label6, "field 'label6' and method 'click'");
    fragment.label6 = Utils.castView(child, R.id.label6, "field 'label6'", TextView.class);
    viewLabel6 = child;
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });
    // The search view only triggers click and fills no field, so the lookup description names just
    // the method.
    child = Utils.findRequiredView(view, R.id.searching, "method 'click'");
    viewSearching = child;
    child.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });
  }

  /**
   * Does nothing: the fragment's view fields and the click listeners stay set after unbind.
   */
  @Override
  public void unbind() {
  }
}
