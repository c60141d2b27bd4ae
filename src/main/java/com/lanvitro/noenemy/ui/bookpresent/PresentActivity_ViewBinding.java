/*
 * Connects PresentActivity's public view fields and click handler to a layout in the way
 * ButterKnife does. The constructor finds each view by id under source, casts it and stores it on
 * the activity, and gives five clickable views a ClickCallback that calls the activity's click
 * method. It keeps those five views itself so that unbind can remove their listeners. unbind may
 * be called only once: it clears the activity's fields, the listeners and its own references.
 */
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
import butterknife.internal.Utils;

public class PresentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the sign that bindings have already been cleared.
   */
  public PresentActivity target;

  /**
   * Kept only so unbind can detach this view's listener.
   */
  public View collectView;

  public View backFeedbackView;

  /**
   * The read, back and feedback views have no field on the activity, so these references are the
   * only way unbind can reach them.
   */
  public View pleaseReadView;

  public View backView;

  public View feedbackView;

  @UiThread
  public PresentActivity_ViewBinding(final PresentActivity target, View source) {
    this.target = target;


    target.followpersons = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.followpersons, "field 'followpersons'"), R.id.followpersons, "field 'followpersons'", TextView.class);
    target.wordscount = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.wordscount, "field 'wordscount'"), R.id.wordscount, "field 'wordscount'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.cover, "field 'cover'"), R.id.cover, "field 'cover'", ImageView.class);
    target.bookTitle = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.bookTitle, "field 'bookTitle'"), R.id.bookTitle, "field 'bookTitle'", TextView.class);
    target.bookWriteBy = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.bookWriteBy, "field 'bookWriteBy'"), R.id.bookWriteBy, "field 'bookWriteBy'", TextView.class);
    target.finishing = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.finishing, "field 'finishing'"), R.id.finishing, "field 'finishing'", TextView.class);
    target.largetype = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.largetype, "field 'largetype'"), R.id.largetype, "field 'largetype'", TextView.class);
    target.smalltype = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.smalltype, "field 'smalltype'"), R.id.smalltype, "field 'smalltype'", TextView.class);
    target.simpleintrduce = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.simpleintrduce, "field 'simpleintrduce'"), R.id.simpleintrduce, "field 'simpleintrduce'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.tags, "field 'tags'"), R.id.tags, "field 'tags'", TagContainer.class);
    target.lastchapter = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.lastchapter, "field 'lastchapter'"), R.id.lastchapter, "field 'lastchapter'", TextView.class);
    target.updatetime = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.updatetime, "field 'updatetime'"), R.id.updatetime, "field 'updatetime'", TextView.class);
    target.givesocre = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.givesocre, "field 'givesocre'"), R.id.givesocre, "field 'givesocre'", TextView.class);
    // The collect view is both a field and a click source, and its description string names both.
    View collect = Utils.findRequiredView(source, R.id.collect, "field 'collect' and method 'click'");
    target.collect = Utils.findRequiredViewAsType(collect, R.id.collect, "field 'collect'", ImageView.class);
    this.collectView = collect;
    // onDebouncedClick hands the view to click, which decides what to do by switching on the
    // view's id.
    collect.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View view) {
        target.click (view);
      }
    });
    target.loading = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'", MultipleStatusView.class);
    target.presenttop = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.presenttop, "field 'presenttop'"), R.id.presenttop, "field 'presenttop'", ImageView.class);
    target.perplesex = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.perplesex, "field 'perplesex'"), R.id.perplesex, "field 'perplesex'", ImageView.class);
    target.scrollview = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'", ObserverScrollview.class);
    // bar and backBlack are stored as plain Views with no cast, since the activity only changes
    // their alpha; backBlack's clicks are not wired here.
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    target.backBlack = Utils.findRequiredView(source, R.id.backBlack, "field 'backBlack'");
    // Stored as a plain View because the activity only fades it and handles its clicks.
    View backFeedback = Utils.findRequiredView(source, R.id.backFeedback, "field 'backFeedback' and method 'click'");
    target.backFeedback = backFeedback;
    this.backFeedbackView = backFeedback;
    backFeedback.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View view) {
        target.click (view);
      }
    });
    target.titleTop = Utils.findRequiredViewAsType(Utils.findRequiredView(source, 
            R.id.titleTop, "field 'titleTop'"), R.id.titleTop, "field 'titleTop'", TextView.class);
    // The local variable is reused for the three views bound only for clicks.
    View view;
    view = Utils.findRequiredView(source, R.id.pleaseread, "method 'click'");
    pleaseReadView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View view) {
        target.click (view);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View view) {
        target.click (view);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'click'");
    feedbackView = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View view) {
        target.click (view);
      }
    });
  }

  @Override
  public void unbind() {
    // Clears the bound fields and the click listeners, as ButterKnife's generated unbind does.
    PresentActivity target = this.target;
    // A second call to unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are nulled, so later calls see that
    // bindings are already cleared.
    this.target = null;
    target.followpersons = null;
    target.wordscount = null;
    target.cover = null;
    target.bookTitle = null;
    target.bookWriteBy = null;
    target.finishing = null;
    target.largetype = null;
    target.smalltype = null;
    target.simpleintrduce = null;
    target.tags = null;
    target.lastchapter = null;
    target.updatetime = null;
    target.givesocre = null;
    target.collect = null;
    target.loading = null;
    target.presenttop = null;
    target.perplesex = null;
    target.scrollview = null;
    target.bar = null;
    target.backBlack = null;
    target.backFeedback = null;
    target.titleTop = null;
    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    collectView.setOnClickListener(null);
    backFeedbackView.setOnClickListener(null);
    pleaseReadView.setOnClickListener(null);
    backView.setOnClickListener(null);
    feedbackView.setOnClickListener(null);
    collectView = null;
    backFeedbackView = null;
    pleaseReadView = null;
    backView = null;
    feedbackView = null;
  }
}
