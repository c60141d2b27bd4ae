/*
 * Connects SuperActivity's view fields to views found by id in source, using Butter Knife's Utils,
 * and wires four views to the activity's click method. Every lookup is required: a missing view,
 * or one of the wrong type, throws during construction, and the message names the field. unbind
 * undoes this by clearing the activity's fields and detaching the four listeners, and it may be
 * called only once per binding.
 */
package com.lanvitro.noenemy.ui.content;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvitro.noenemy.bookcontent.ContentPage;
import com.lanvitro.noenemy.bookcontent.view.OperateCenter;
import com.lanvitro.noenemy.bookcontent.view.OperateGuide;
import com.lanvitro.noenemy.bookcontent.view.OpetateSetting;
import com.lanvitro.noenemy.view.FastRecyclerView;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.wudiread.xssuper.R;

import ui.ClickCallback;
import butterknife.internal.Utils;

public class SuperActivity_ViewBinding implements Unbinder {
  /**
   * The four clickable views are kept here, apart from the activity's fields, so that unbind can
   * detach their listeners; back has no field on the activity at all.
   */
  public View upChapterListView;

  public View feedbackView;

  public View backLoadingView;

  public View backView;

  @UiThread
  public SuperActivity_ViewBinding(final SuperActivity target, View source) {
    View view;
    // target is stored before any lookup, and unbind relies on it being non-null to detect a
    // second call.
    this.target = target;
    // readBackground and the other plain View fields skip castView because no type check is
    // needed.
    target.readBackground = Utils.findRequiredView(source, R.id.readBackground, "field 'readBackground'");
    target.opetateSetting = Utils.castView(Utils.findRequiredView(source, R.id.opetateSetting, "field 'opetateSetting'"), R.id.opetateSetting, "field 'opetateSetting'", OpetateSetting.class);
    // The field and id names differ here, as they do for chapters from fastScroll and
    // contentLoading from content_loading. Renaming one of these ids means changing it in this
    // lookup.
    target.operateGuide = Utils.castView(Utils.findRequiredView(source, R.id.settingGuide, "field 'operateGuide'"), R.id.settingGuide, "field 'operateGuide'", OperateGuide.class);
    target.readcontent = Utils.castView(Utils.findRequiredView(source, R.id.readcontent, "field 'readcontent'"), R.id.readcontent, "field 'readcontent'", ContentPage.class);
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of this view.
    view = Utils.findRequiredView(source, R.id.upChapterList, "field 'upChapterList' and method 'click'");
    target.upChapterList = Utils.castView(view, R.id.upChapterList, "field 'upChapterList'", ImageView.class);
    upChapterListView = view;
    // Every clickable view forwards to the same target.click, which receives the clicked view to
    // tell the four apart.
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'click'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", ImageView.class);
    feedbackView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View v) {
        target.click(v);
      }
    });
    target.bookTitle = Utils.castView(Utils.findRequiredView(source, R.id.bookTitle, "field 'bookTitle'"), R.id.bookTitle, "field 'bookTitle'", TextView.class);
    target.loading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'", MultipleStatusView.class);
    target.appbarLayout = Utils.castView(Utils.findRequiredView(source, R.id.appbarLayout, "field 'appbarLayout'"), R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootview = Utils.castView(Utils.findRequiredView(source, R.id.rootview, "field 'rootview'"), R.id.rootview, "field 'rootview'", RelativeLayout.class);
    target.bgview = Utils.findRequiredView(source, R.id.bgview, "field 'bgview'");
    target.barTop = Utils.findRequiredView(source, R.id.barTop, "field 'barTop'");
    target.chapters = Utils.castView(Utils.findRequiredView(source, R.id.fastScroll, "field 'chapters'"), R.id.fastScroll, "field 'chapters'", FastRecyclerView.class);
    // backLoading is both a field and a click source, so it follows the same pattern as
    // upChapterList and feedback.
    view = Utils.findRequiredView(source, R.id.backLoading, "field 'backLoading' and method 'click'");
    target.backLoading = Utils.castView(view, R.id.backLoading, "field 'backLoading'", ImageView.class);
    backLoadingView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View v) {
        target.click(v);
      }
    });
    target.talkLoading = Utils.findRequiredView(source, R.id.talkLoading, "field 'talkLoading'");
    target.banner = Utils.castView(Utils.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'", FrameLayout.class);
    target.operateCenter = Utils.castView(Utils.findRequiredView(source, R.id.operateCenter, "field 'operateCenter'"), R.id.operateCenter, "field 'operateCenter'", OperateCenter.class);
    target.fastNavi = Utils.findRequiredView(source, R.id.fastNavi, "field 'fastNavi'");
    target.contentLoading = Utils.castView(Utils.findRequiredView(source, R.id.content_loading, "field 'contentLoading'"), R.id.content_loading, "field 'contentLoading'", MultipleStatusView.class);
    // Only the listener is bound for back; the view is kept only in backView.
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @UiThread
  public void unbind() {
    SuperActivity target = this.target;
    // A second call throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.readBackground = null;
    target.opetateSetting = null;
    target.operateGuide = null;
    target.readcontent = null;
    target.upChapterList = null;
    target.feedback = null;
    target.bookTitle = null;
    target.loading = null;
    target.appbarLayout = null;
    target.toolbar = null;
    target.rootview = null;
    target.bgview = null;
    target.barTop = null;
    target.chapters = null;
    target.backLoading = null;
    target.talkLoading = null;
    target.banner = null;
    target.operateCenter = null;
    target.fastNavi = null;
    target.contentLoading = null;
    // The listeners are removed so the views stop holding the activity through these callbacks.
    upChapterListView.setOnClickListener(null);
    upChapterListView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    backLoadingView.setOnClickListener(null);
    backLoadingView = null;
    backView.setOnClickListener(null);
    backView = null;
  }

  /**
   * Null once unbind has run.
   */
  private SuperActivity target;
}
