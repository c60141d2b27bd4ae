/*
 * A confirm dialog that, once confirmed, fetches the user books for a sync id and saves them to
 * the shelf. showIfNeeded picks the id from stored settings, or from clipboard text resolved
 * through ChannelResolver when the stored value is empty. It keeps the id in bookId and shows the
 * dialog. bindViews wires cancel to index 0 and confirm to index 1 of CopyConfirmClickListener,
 * whose confirm branch starts the fetch.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wudiread.xssuper.R;

import app.settings.AppSettings;
import app.store.ClipboardReader;
import app.ads.ChannelResolver;
import app.ads.NetworkUtils;

public class CopyConfirmDialog extends BaseDialog {
    public TextView cancelButton;
    public TextView confirmButton;
    public TextView titleView;
    public TextView descView;
    /**
     * Set by showIfNeeded just before show and read by the confirm click as the argument to
     * getUserBooks; it stays null until showIfNeeded succeeds.
     */
    public String bookId;

    public CopyConfirmDialog(@NonNull Context context) {
        super(context, R.style.BDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialogconform;
    }

    @Override
    public void bindViews(View view) {
        cancelButton = view.findViewById(R.id.cancel);
        confirmButton = view.findViewById(R.id.conform);
        titleView = view.findViewById(com.wudiread.xssuper.R.id.title);
        descView = view.findViewById(R.id.desc);
        titleView.setText(getContext().getString(R.string.copytitle));
        descView.setText(getContext().getString(R.string.copydesc));
        confirmButton.setText(getContext().getString(R.string.copyconform));
        cancelButton.setOnClickListener(new CopyConfirmClickListener(this, 0));
        confirmButton.setOnClickListener(new CopyConfirmClickListener(this, 1));
    }

    /**
     * Returns whether the dialog was shown. A stored "-1" returns false at once. An empty stored
     * value falls back to the clipboard, and an empty result from that also returns false. An id
     * equal to this device's id is refused too.
     */
    public boolean showIfNeeded() {
        String syncId = AppSettings.getSyncStatus();
        // "-1" is the value CopyDataCallback stores after a successful copy, so the dialog is not
        // offered again after that.
        if (syncId.equals("-1")) {
            return false;
        }
        if (syncId.isEmpty()) {
            String clipText = ClipboardReader.getClipText();
            syncId = ChannelResolver.instance.resolve(clipText);
        }
        if (syncId.isEmpty()) {
            return false;
        }
        if (syncId.equals(NetworkUtils.getDeviceId())) {
            return false;
        }
        // bookId must be set before show so that a later confirm click reads this id.
        bookId = syncId;
        show();
        return true;
    }
}
