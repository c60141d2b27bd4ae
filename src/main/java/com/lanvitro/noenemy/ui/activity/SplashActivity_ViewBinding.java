package com.lanvitro.noenemy.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.wudiread.xssuper.R;

import ui.ClickCallback;
import butterknife.internal.Utils;

/**
 * Binds SplashActivity's fields. Taps on nextPage and zhengce reach clickView through
 * ClickCallback. Every id is required, so a missing one fails at bind time.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    super();
    this.target = target;
    target.guidePager = Utils.castView(Utils.findRequiredView(source, R.id.guidePager, "field 'guidePager'"), R.id.guidePager, "field 'guidePager'", ViewPager.class);
    View view = Utils.findRequiredView(source, R.id.nextPage, "field 'nextPage' and method 'clickView'");
    target.nextPage = Utils.castView(view, R.id.nextPage, "field 'nextPage'", TextView.class);
    nextPageView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhengce, "field 'zhengce' and method 'clickView'");
    target.zhengce = Utils.castView(view, R.id.zhengce, "field 'zhengce'", TextView.class);
    zhengceView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.clickView(p0);
      }
    });
    target.splashSlogn = Utils.castView(Utils.findRequiredView(source, R.id.splashSlogn, "field 'splashSlogn'"), R.id.splashSlogn, "field 'splashSlogn'", TextView.class);
    // guide is bound as a plain View; initView only toggles its visibility.
    target.guide = Utils.findRequiredView(source, R.id.guide, "field 'guide'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.guidePager = null;
    target.nextPage = null;
    target.zhengce = null;
    target.splashSlogn = null;
    target.guide = null;
    nextPageView.setOnClickListener(null);
    nextPageView = null;
    zhengceView.setOnClickListener(null);
    zhengceView = null;
  }

  private SplashActivity target;

  public View nextPageView;

  public View zhengceView;
}
