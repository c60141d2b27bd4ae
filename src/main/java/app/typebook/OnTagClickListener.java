/*
 * Handles taps on sort tags: the tapped position picks a sort key, which is stored on the activity
 * before the first page of books is reloaded with it, then the bottom tag bar marks that position
 * and trackPageShow is called. The remove, change and add callbacks do nothing.
 */
package app.typebook;

import com.lanvitro.noenemy.ui.sorttype.TypeBookActivity;
import com.lanvitro.noenemy.view.tag.TagView;

public class OnTagClickListener implements TagView.OnTagActionListener {
	public final TypeBookActivity activity;
	public OnTagClickListener(TypeBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTagClick(int position, String tag) {
		TypeBookActivity act = this.activity;
		// sortIndex receives the tapped tag position.
		act.sortIndex = position;

		String sortType;
		switch (position) {
			case 1:{
				sortType = "haoshu";
			}
			break;
			case 2: {
				sortType = "wanben";
			}
			break;
			case 3:{
				sortType = "xinshu";
			}
			break;
			case 0:
			// Position 0 and any position outside 1 to 3 fall back to the same key.
			default:{
				sortType = "renqi";
			}
			break;
		}

		act.sortType = sortType;
		act.loading.showLoading();
		((TypeBookPresenter) act.presenter).loadBooks(act.sex, act.sortType, act.cateName, act.subCate, 0, act.pageSize, false);

		act.bottomTag.selectTag(position);
		act.trackPageShow();
	}

	@Override
	public void onTagRemoved(int position) {}
	@Override
	public void onTagChanged(int position, String text) {}
	@Override
	public void onTagAdd(int position, String text) {}

}
