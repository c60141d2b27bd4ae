package com.lanvitro.noenemy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wudiread.xssuper.R;

import ui.ClickCallback;
import butterknife.internal.Utils;

/**
 * Binds MainActivity's views and routes taps on checkall, removeall and cancel to click(). Every
 * id is required, so a layout without one fails here.
 */
public class MainActivity_ViewBinding implements Unbinder {
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;
    target.navView = Utils.castView(Utils.findRequiredView(source, R.id.nav_view, "field 'navView'"), R.id.nav_view, "field 'navView'", BottomNavigationView.class);
    target.mainPage = Utils.castView(Utils.findRequiredView(source, R.id.mainPage, "field 'mainPage'"), R.id.mainPage, "field 'mainPage'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.checkall, "field 'checkall' and method 'click'");
    target.checkall = Utils.castView(view, R.id.checkall, "field 'checkall'", TextView.class);
    checkallView = view;
    // Taps pass through ClickCallback's onDebouncedClick before reaching click().
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.removeall, "field 'removeall' and method 'click'");
    target.removeall = Utils.castView(view, R.id.removeall, "field 'removeall'", TextView.class);
    removeallView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.click(p0);
      }
    });
    target.layoutOperate = Utils.findRequiredView(source, R.id.layoutOperate, "field 'layoutOperate'");
    target.dayMode = Utils.findRequiredView(source, R.id.day_mode, "field 'dayMode'");
    // cancel gets no field, only its click handler; the view is kept in cancelView.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'click'");
    cancelView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.navView = null;
    target.mainPage = null;
    target.checkall = null;
    target.removeall = null;
    target.layoutOperate = null;
    target.dayMode = null;
    checkallView.setOnClickListener(null);
    checkallView = null;
    removeallView.setOnClickListener(null);
    removeallView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }

  private MainActivity target;

  public View checkallView;

  public View removeallView;

  public View cancelView;
}
