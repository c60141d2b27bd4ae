package com.lanvitro.noenemy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.wudiread.xssuper.R;

import ui.ClickCallback;
import ui.ViewBindingUtils;

/**
 * Binds MainActivity's views and routes taps on checkall, removeall and cancel to click(). Every
 * id is required, so a layout without one fails here.
 */
public class MainActivity_ViewBinding implements Unbinder {
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    target.navView = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.nav_view, "field 'navView'"), R.id.nav_view, "field 'navView'", BottomNavigationView.class);
    target.mainPage = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.mainPage, "field 'mainPage'"), R.id.mainPage, "field 'mainPage'", ViewPager.class);
    View view = ViewBindingUtils.findRequiredView(source, R.id.checkall, "field 'checkall' and method 'click'");
    target.checkall = ViewBindingUtils.castView(view, R.id.checkall, "field 'checkall'", TextView.class);
    checkallView = view;
    // Taps pass through ClickCallback's onDebouncedClick before reaching click().
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.click(p0);
      }
    });;
    view = ViewBindingUtils.findRequiredView(source, R.id.removeall, "field 'removeall' and method 'click'");
    target.removeall = ViewBindingUtils.castView(view, R.id.removeall, "field 'removeall'", TextView.class);
    removeallView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.click(p0);
      }
    });;
    target.layoutOperate = ViewBindingUtils.findRequiredView(source, R.id.layoutOperate, "field 'layoutOperate'");
    target.dayMode = ViewBindingUtils.findRequiredView(source, R.id.day_mode, "field 'dayMode'");
    // cancel gets no field, only its click handler; the view is kept in cancelView.
    view = ViewBindingUtils.findRequiredView(source, R.id.cancel, "method 'click'");
    cancelView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.click(p0);
      }
    });;
  }

  @Override
  public void unbind() {
  }

  public View checkallView;

  public View removeallView;

  public View cancelView;
}
