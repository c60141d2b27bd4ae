/*
 * Connects FeedbackActivity's list, text field, submit view and book title to its fields, and
 * routes clicks on the submit view and the back button to its onClick. The submit view comes from
 * a single lookup that serves twice: it is cast into tvPostDesc and also kept as postButton so
 * unbind can clear its listener. Every view is looked up as required, so the layout must contain
 * all five ids.
 */
package com.lanvitro.noenemy.ui.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.ClickCallback;
import butterknife.internal.Utils;
import com.wudiread.xssuper.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  public FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;
    target.recyclerFeedback = Utils.castView(Utils.findRequiredView(source, R.id.recyclerFeedback, "field 'recyclerFeedback'"), R.id.recyclerFeedback, "field 'recyclerFeedback'", RecyclerView.class);
    target.etFeedback = Utils.castView(Utils.findRequiredView(source, R.id.etFeedback, "field 'etFeedback'"), R.id.etFeedback, "field 'etFeedback'", AppCompatEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvPostDesc, "field 'tvPostDesc' and method 'onClick'");
    target.tvPostDesc = Utils.castView(view, R.id.tvPostDesc, "field 'tvPostDesc'", TextView.class);
    postButton = view;
    // Clicks arrive through ClickCallback's onDebouncedClick and are passed on with the view,
    // which onClick tells apart by id.
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookTitle = Utils.castView(Utils.findRequiredView(source, R.id.bookTitle, "field 'bookTitle'"), R.id.bookTitle, "field 'bookTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  public View backButton;

  public View postButton;

  @Override
  public void unbind() {
    // Clears the bound fields and the click listeners, as ButterKnife's generated unbind does.
    FeedbackActivity target = this.target;
    // A binding can be cleared only once; the first call sets target to null, so a second call
    // fails here before it touches any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.recyclerFeedback = null;
    target.etFeedback = null;
    target.tvPostDesc = null;
    target.bookTitle = null;
    postButton.setOnClickListener(null);
    postButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
