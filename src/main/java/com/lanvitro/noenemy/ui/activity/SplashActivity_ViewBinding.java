package com.lanvitro.noenemy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.wudiread.xssuper.R;

import ui.ClickCallback;
import ui.ViewBindingUtils;

/**
 * Binds SplashActivity's fields. Taps on nextPage and zhengce reach clickView through
 * ClickCallback. Every id is required, so a missing one fails at bind time.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    super();
    target.guidePager = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.guidePager, "field 'guidePager'"), R.id.guidePager, "field 'guidePager'", ViewPager.class);
    View view = ViewBindingUtils.findRequiredView(source, R.id.nextPage, "field 'nextPage' and method 'clickView'");
    target.nextPage = ViewBindingUtils.castView(view, R.id.nextPage, "field 'nextPage'", TextView.class);
    nextPageView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.clickView(p0);
      }
    });;
    view = ViewBindingUtils.findRequiredView(source, R.id.zhengce, "field 'zhengce' and method 'clickView'");
    target.zhengce = ViewBindingUtils.castView(view, R.id.zhengce, "field 'zhengce'", TextView.class);
    zhengceView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.clickView(p0);
      }
    });;
    target.splashSlogn = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.splashSlogn, "field 'splashSlogn'"), R.id.splashSlogn, "field 'splashSlogn'", TextView.class);
    // guide is bound as a plain View; initView only toggles its visibility.
    target.guide = ViewBindingUtils.findRequiredView(source, R.id.guide, "field 'guide'");
  }

  @Override
  public void unbind() {
  }

  public View nextPageView;

  public View zhengceView;
}
