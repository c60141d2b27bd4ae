/*
 * Bottom sheet for choosing how pages turn and whether the volume keys turn pages. bindViews reads
 * ReadSettings, gives each mode button and the volume toggle a TurnPageClickListener with its own
 * index, and marks the stored mode through setMode. setMode records the mode in ReadSettings and
 * in the MODESKPI preference, then selects the matching button. The button fields are null until
 * bindViews runs, so setMode must not be called before that.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.wudiread.xssuper.R;

import reader.ReadSettings;
import app.settings.Prefs;

public class TurnPagePanel extends BaseDialog {
    public TurnPageCallback listener;

    /**
     * Shared ReadSettings instance. setMode writes pageMode on it, so other readers of the
     * instance see the change.
     */
    public ReadSettings settings;
    public TextView mode1View;
    public TextView mode2View;
    public TextView mode3View;
    public TextView mode4View;

    public TextView volumeTurnView;

    @Override
    public void setupWindow() {
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialogread);
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0f);
            applyAnimation(window);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.operatepagetype;
    }

    @Override
    public void bindViews(View view) {
        settings = ReadSettings.getInstance();
        mode1View = ((TextView) view.findViewById(R.id.mode1));
        // Click indices 2 to 5 go to the four mode buttons, 1 to the volume toggle and 0 to close.
        mode1View.setOnClickListener(new TurnPageClickListener(this, 2));
        mode2View = ((TextView) view.findViewById(R.id.mode2));
        mode2View.setOnClickListener(new TurnPageClickListener(this, 3));
        mode3View = ((TextView) view.findViewById(R.id.mode3));
        mode3View.setOnClickListener(new TurnPageClickListener(this, 4));
        mode4View = ((TextView) view.findViewById(R.id.mode4));
        mode4View.setOnClickListener(new TurnPageClickListener(this, 5));
        // Here setMode writes the current mode back to prefs unchanged; its effect on open is to
        // select the right button.
        setMode(settings.pageMode);

        volumeTurnView = (TextView) view.findViewById(R.id.volumeTurn);
        // The toggle's selected state mirrors volumeTurnPage.
        volumeTurnView.setSelected(settings.volumeTurnPage);
        volumeTurnView.setOnClickListener(new TurnPageClickListener(this, 1));

        view.findViewById(R.id.close).setOnClickListener(new TurnPageClickListener(this, 0));
    }

    public final void setMode(int mode) {
        settings.pageMode = mode;
        Prefs prefs = Prefs.getInstance();
        prefs.editor.putInt("MODESKPI", mode);
        prefs.editor.commit();
        // Modes do not map to buttons in order: 0 selects mode3View, 1 mode4View, 2 mode2View and
        // 3 mode1View. Any other value is still saved but leaves the selection as it was.
        switch (mode) {
            case 0:
                mode1View.setSelected(false);
                mode2View.setSelected(false);
                mode3View.setSelected(true);
                mode4View.setSelected(false);
                break;
            case 1:
                mode1View.setSelected(false);
                mode2View.setSelected(false);
                mode3View.setSelected(false);
                mode4View.setSelected(true);
                break;
            case 2:
                mode1View.setSelected(false);
                mode2View.setSelected(true);
                mode3View.setSelected(false);
                mode4View.setSelected(false);
                break;
            case 3:
                mode1View.setSelected(true);
                mode2View.setSelected(false);
                mode3View.setSelected(false);
                mode4View.setSelected(false);
                break;
        }
    }

    public interface TurnPageCallback {

    }

    /**
     * Always uses the BDialog style; callers pass no theme.
     */
    public TurnPagePanel(Context context) {
        super(context, R.style.BDialog);
    }
}
