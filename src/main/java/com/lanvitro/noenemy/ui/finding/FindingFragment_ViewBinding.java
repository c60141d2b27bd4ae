package com.lanvitro.noenemy.ui.finding;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import ui.ViewBindingUtils;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.tag.TagContainer;
import com.wudiread.xssuper.R;

/**
 * Binds only the tag container and status view. Tag clicks are wired in
 * FindingFragment.initListeners, not here.
 */
public class FindingFragment_ViewBinding implements Unbinder {
  @UiThread
  public FindingFragment_ViewBinding(FindingFragment target, View source) {
    target.tagview = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.tagview, "field 'tagview'"), R.id.tagview, "field 'tagview'", TagContainer.class);
    target.loading = ViewBindingUtils.castView(ViewBindingUtils.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'", MultipleStatusView.class);
  }
}
