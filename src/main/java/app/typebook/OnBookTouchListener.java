/*
 * Records where a press starts and, once a move drifts more than 50 pixels vertically from it,
 * collapses the activity's expanded top panel and rotates its arrow; returning false leaves the
 * events to the touched view.
 */
package app.typebook;

import android.view.MotionEvent;
import android.view.View;

import com.lanvitro.noenemy.ui.sorttype.TypeBookActivity;

public final class OnBookTouchListener implements View.OnTouchListener {
	public final TypeBookActivity activity;
	public OnBookTouchListener(TypeBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		int action = motionEvent.getAction(), diffY;
		TypeBookActivity activity = this.activity;
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			{
				// touchDownY holds the raw Y of the press and is the reference for later move
				// distances.
				activity.touchDownY = (int) motionEvent.getRawY();
			}
			break;

			case MotionEvent.ACTION_MOVE:
			{
				diffY = (int) motionEvent.getRawY();
				// 上下滑动时的偏移值
				int offset = Math.abs(diffY - activity.touchDownY);
				// e.g. press at 300, move to 360: offset 60 collapses the panel; a panel already
				// collapsed is left alone.
				if (offset > 50 && activity.topExpand.isExpanded()) {
					activity.rotateArrow(true);
					activity.topExpand.collapse();
				}
			}
		}
		return false;
	}
}
