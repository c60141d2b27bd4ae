/*
 * Retries whichever load failed: tab 0 reloads the first page of books with the activity's current
 * filters, and any other index reloads the candidate types, each after showing its own loading
 * view.
 */
package app.typebook;

import android.view.View;

import com.lanvitro.noenemy.ui.sorttype.TypeBookActivity;

public final class OnRetryClickListener implements View.OnClickListener {
	public final int tabIndex;
	public final TypeBookActivity activity;
	public OnRetryClickListener(TypeBookActivity activity, int tabIndex) {
		this.tabIndex = tabIndex;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (tabIndex) {
			case 0:
			{
				activity.loading.showLoading();
				activity.loading.setVisibility(View.VISIBLE);
				((TypeBookPresenter) activity.presenter).loadBooks(activity.sex, activity.sortType, activity.cateName, activity.subCate, 0, activity.pageSize, false);
			}
			break;
			default:
			{
				activity.typeBookLoading.showLoading();
				activity.typeBookLoading.setVisibility(View.VISIBLE);
				((TypeBookPresenter) activity.presenter).loadCandidateTypes();
			}
			break;
		}
	}
}
