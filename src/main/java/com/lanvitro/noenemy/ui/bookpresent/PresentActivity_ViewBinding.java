package com.lanvitro.noenemy.ui.bookpresent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.ObserverScrollview;
import com.lanvitro.noenemy.view.tag.TagContainer;
import com.wudiread.xssuper.R;

import ui.ClickCallback;
import ui.ViewBindingUtils;

/**
 * Assigns the layout's views to PresentActivity fields and routes clicks to its click(View).
 * Clickable views are also kept here.
 */
public class PresentActivity_ViewBinding implements Unbinder {
  public View collectView;

  public View backFeedbackView;

  public View pleaseReadView;

  public View backView;

  public View feedbackView;

  /**
   * Every lookup is required. The string passed with each id names the field or method that needs
   * it, for the message shown when the view is absent.
   */
  @UiThread
  public PresentActivity_ViewBinding(final PresentActivity target, View source) {


    target.followpersons = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.followpersons, "field 'followpersons'"), R.id.followpersons, "field 'followpersons'", TextView.class);
    target.wordscount = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.wordscount, "field 'wordscount'"), R.id.wordscount, "field 'wordscount'", TextView.class);
    target.cover = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.cover, "field 'cover'"), R.id.cover, "field 'cover'", ImageView.class);
    target.bookTitle = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.bookTitle, "field 'bookTitle'"), R.id.bookTitle, "field 'bookTitle'", TextView.class);
    target.bookWriteBy = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.bookWriteBy, "field 'bookWriteBy'"), R.id.bookWriteBy, "field 'bookWriteBy'", TextView.class);
    target.finishing = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.finishing, "field 'finishing'"), R.id.finishing, "field 'finishing'", TextView.class);
    target.largetype = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.largetype, "field 'largetype'"), R.id.largetype, "field 'largetype'", TextView.class);
    target.smalltype = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.smalltype, "field 'smalltype'"), R.id.smalltype, "field 'smalltype'", TextView.class);
    target.simpleintrduce = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.simpleintrduce, "field 'simpleintrduce'"), R.id.simpleintrduce, "field 'simpleintrduce'", TextView.class);
    target.tags = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.tags, "field 'tags'"), R.id.tags, "field 'tags'", TagContainer.class);
    target.lastchapter = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.lastchapter, "field 'lastchapter'"), R.id.lastchapter, "field 'lastchapter'", TextView.class);
    target.updatetime = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.updatetime, "field 'updatetime'"), R.id.updatetime, "field 'updatetime'", TextView.class);
    target.givesocre = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.givesocre, "field 'givesocre'"), R.id.givesocre, "field 'givesocre'", TextView.class);
    // collect is both a field and a click source, so one lookup serves both.
    View collect = ViewBindingUtils.findRequiredView(source, R.id.collect, "field 'collect' and method 'click'");
    target.collect = ViewBindingUtils.findRequiredViewAsType(collect, R.id.collect, "field 'collect'", ImageView.class);
    this.collectView = collect;
    // All listeners forward to the same click(View), which dispatches on the view id.
    collect.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View view) {
        target.click (view);
      }
    });
    target.loading = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'", MultipleStatusView.class);
    target.presenttop = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.presenttop, "field 'presenttop'"), R.id.presenttop, "field 'presenttop'", ImageView.class);
    target.perplesex = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.perplesex, "field 'perplesex'"), R.id.perplesex, "field 'perplesex'", ImageView.class);
    target.scrollview = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'", ObserverScrollview.class);
    // bar and backBlack stay plain Views with no type check, since only alpha is set on them.
    target.bar = ViewBindingUtils.findRequiredView(source, R.id.bar, "field 'bar'");
    target.backBlack = ViewBindingUtils.findRequiredView(source, R.id.backBlack, "field 'backBlack'");
    // backFeedback is bound as a field and as a click source.
    View backFeedback = ViewBindingUtils.findRequiredView(source, R.id.backFeedback, "field 'backFeedback' and method 'click'");
    target.backFeedback = backFeedback;
    this.backFeedbackView = backFeedback;
    backFeedback.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View view) {
        target.click (view);
      }
    });
    target.titleTop = ViewBindingUtils.findRequiredViewAsType(ViewBindingUtils.findRequiredView(source, 
            R.id.titleTop, "field 'titleTop'"), R.id.titleTop, "field 'titleTop'", TextView.class);
    View view;
    // pleaseread, back and feedback get only a listener, with no activity field. The views are
    // held in this object instead.
    view = ViewBindingUtils.findRequiredView(source, R.id.pleaseread, "method 'click'");
    pleaseReadView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View view) {
        target.click (view);
      }
    });
    view = ViewBindingUtils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View view) {
        target.click (view);
      }
    });
    view = ViewBindingUtils.findRequiredView(source, R.id.feedback, "method 'click'");
    feedbackView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View view) {
        target.click (view);
      }
    });
  }

}
