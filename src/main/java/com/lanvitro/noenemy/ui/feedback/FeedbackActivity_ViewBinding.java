package com.lanvitro.noenemy.ui.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ui.ClickCallback;
import ui.ViewBindingUtils;
import com.wudiread.xssuper.R;

/**
 * Binds FeedbackActivity's list, input, submit and title views and the back button to the inflated
 * layout. Each lookup fails with the given description if the id is missing.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    target.recyclerFeedback = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.recyclerFeedback, "field 'recyclerFeedback'"), R.id.recyclerFeedback, "field 'recyclerFeedback'", RecyclerView.class);
    target.etFeedback = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.etFeedback, "field 'etFeedback'"), R.id.etFeedback, "field 'etFeedback'", AppCompatEditText.class);
    View view;
    // tvPostDesc is both a bound field and a click target. One lookup serves both, and the
    // description names both roles.
    view = ViewBindingUtils.findRequiredView(source, R.id.tvPostDesc, "field 'tvPostDesc' and method 'onClick'");
    target.tvPostDesc = ViewBindingUtils.castView(view, R.id.tvPostDesc, "field 'tvPostDesc'", TextView.class);
    postButton = view;
    // The click goes through ClickCallback's debounced callback into FeedbackActivity.onClick,
    // which checks the type and text before submitting.
    view.setOnClickListener(new ClickCallback() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bookTitle = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.bookTitle, "field 'bookTitle'"), R.id.bookTitle, "field 'bookTitle'", TextView.class);
    // The back button has no field in the activity. Only its listener is attached, and the view is
    // kept in backButton here.
    view = ViewBindingUtils.findRequiredView(source, R.id.back, "method 'onClick'");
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
}
