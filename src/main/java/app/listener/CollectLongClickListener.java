/*
 * Long-press handler for collection cells that switches the hosting MainActivity into operate mode
 * through the fragment held as the adapter's listener.
 */
package app.listener;

import android.view.View;

import com.lanvitro.noenemy.ui.activity.MainActivity;
import com.lanvitro.noenemy.ui.adapter.list.CollectAdapter;
import com.lanvitro.noenemy.ui.bookcollect.CollectFragment;

public final class CollectLongClickListener implements View.OnLongClickListener {

    public final int type;
    public final CollectAdapter adapter;

    public CollectLongClickListener(CollectAdapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Nothing happens when the adapter has no listener or when the fragment is not attached,
        // as getActivity then returns null.
        if (type != 0) {
            Object object = adapter.listener;
            if (object != null) {
                MainActivity act = (MainActivity) ((CollectFragment) object).getActivity();
                if (act != null) {
                    act.setOperateMode(true);
                }
            }
        } else {
            Object object = adapter.listener;
            if (object != null) {
                MainActivity act = (MainActivity) ((CollectFragment) object).getActivity();
                if (act != null) {
                    act.setOperateMode(true);
                }
            }
        }
        // Returning true consumes the long press, so no ordinary click follows for the same touch.
        return true;
    }
}
