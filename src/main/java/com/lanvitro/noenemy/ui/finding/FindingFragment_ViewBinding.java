/*
 * Connects FindingFragment's tag container and status view to its fields in the constructor and
 * clears them in unbind. Both views are required by id and cast to their types. A second call to
 * unbind throws, because the first call sets target to null.
 */
package com.lanvitro.noenemy.ui.finding;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.tag.TagContainer;
import com.wudiread.xssuper.R;

public class FindingFragment_ViewBinding implements Unbinder {
  public FindingFragment target;

  @UiThread
  public FindingFragment_ViewBinding(FindingFragment target, View source) {
    this.target = target;
    target.tagview = Utils.castView(Utils.findRequiredView(source, R.id.tagview, "field 'tagview'"), R.id.tagview, "field 'tagview'", TagContainer.class);
    target.loading = Utils.castView(Utils.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    // Clears the bound fields, as ButterKnife's generated unbind does.
    FindingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tagview = null;
    target.loading = null;
  }
}
