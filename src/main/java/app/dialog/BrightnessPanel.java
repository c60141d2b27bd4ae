/*
 * Bottom sheet for reader display settings: brightness with a follow-system check, text size,
 * bold, four line-spacing buttons and a row of seven theme swatches. bindViews reads ReadSettings
 * to seed every control. It sends button taps to ReadSettingClickListener by kind, the bar to
 * BrightnessSeekListener and swatch taps to onColorSelected. refreshSetting applies brightness to
 * the activity and syncs the check and bar, and show calls it each time the panel opens. Changes
 * that affect layout reach the reader through host, cast to SuperActivity.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.ads.DisplayUtils;
import app.ads.BrightnessHelper;
import app.settings.AppSettings;
import app.settings.Prefs;
import com.lanvitro.noenemy.bookcontent.PageLoader;
import com.lanvitro.noenemy.ui.adapter.CustomItemDecoration;
import com.lanvitro.noenemy.ui.adapter.list.ColorItemAdapter;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.wudiread.xssuper.R;
import reader.ReadSettings;
import reader.ThemeStyle;

import java.util.ArrayList;
import java.util.List;

public class BrightnessPanel extends BaseDialog implements ColorItemAdapter.ColorSelectListener {
    /**
     * Cast to SuperActivity by onColorSelected and the click listeners; onColorSelected does
     * nothing while this is null.
     */
    public BrightnessCallback host;
    public RecyclerView bgList;
    public AppCompatSeekBar brightBar;
    public TextView sysCheck;
    public ReadSettings setting;
    public TextView nightLabel;
    public View lineNoneView;  // spacingnone
    public  View line1View;  // spacing1
    public  View line2View;  // spacing2
    public  View line3View;  // spacing3
    public TextView boldView; // boldSelect
    /**
     * Asked to leave night mode when the user starts dragging the brightness bar while night mode
     * is on.
     */
    public OperateHost callback;
    public List<ThemeStyle> bgColors;  // 主题

    public Activity activity; // owner
    public SuperActivity reader;
    public ColorItemAdapter colorAdapter;

    public interface BrightnessCallback {
    }

    /**
     * bindViews runs from the super constructor before activity is assigned here, so the setup in
     * bindViews uses getContext rather than this field.
     */
    public BrightnessPanel(Activity activity) {
        super(activity, R.style.BDialog);
        BrightnessHelper.getScreenBrightness(activity);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.operatebackground;
    }

    @Override
    public void bindViews(final View view) { // 实例化View
        setting = ReadSettings.getInstance();

        brightBar = view.findViewById(R.id.brightProgress);
        // Seeded from the stored level even when following the system; show later calls
        // refreshSetting, which puts the live value on the bar.
        brightBar.setProgress(setting.getBrightness());

        // Attached after the first setProgress, so that initial value does not trigger
        // refreshSetting while sysCheck is still unbound.
        brightBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        sysCheck = view.findViewById(R.id.checkSys);
        sysCheck.setSelected(setting.isFollowSystem());
        // Kind 8 has no case of its own in ReadSettingClickListener and falls to its default
        // branch, which toggles follow-system brightness.
        sysCheck.setOnClickListener(new ReadSettingClickListener(this, 8));
        nightLabel = view.findViewById(R.id.night_mode_label);
        // nightLabel and sysCheck must both be bound before this call, since it sets the
        // visibility of each.
        this.updateNightMode();

        view.findViewById(R.id.decreasefont).
                setOnClickListener(new ReadSettingClickListener(this, 5));
        view.findViewById(R.id.increasefont)
                .setOnClickListener(new ReadSettingClickListener(this, 6));

        boldView = view.findViewById(R.id.boldSelect);
        boldView.setSelected(setting.bold);  // 粗体
        boldView.setOnClickListener(new  ReadSettingClickListener(this,7));

        boldView.setSelected(setting.bold);

        lineNoneView = view.findViewById(R.id.spacingnone);
        // Kinds 1 to 4 store line spacings of 1f, 1.7f, 2.4f and 3f, from the top button to the
        // bottom one.
        lineNoneView.setOnClickListener(new ReadSettingClickListener(this, 1));
        line1View = view.findViewById(R.id.spacing1);
        line1View.setOnClickListener(new ReadSettingClickListener(this, 2));
        line2View = view.findViewById(R.id.spacing2);
        line2View.setOnClickListener(new ReadSettingClickListener(this, 3));
        line3View = view.findViewById(R.id.spacing3);
        line3View.setOnClickListener(new ReadSettingClickListener(this, 4));

        // Maps the stored spacing back to a button: below 1.5 gives 1, below 2 gives 2, below 2.7
        // gives 3, else 4. For example, 1.7 gives 2 and 2.4 gives 3, matching what the buttons
        // store. setLineSpacing also sends the line_size event, so building the panel reports it
        // once.
        this.setLineSpacing(setting.lineSpace < 1.5f ? 1 : setting.lineSpace < 2f ? 2 : setting.lineSpace < 2.7f ? 3 : 4);
            {
                bgColors = new ArrayList<>();
                bgColors.clear();
                ThemeStyle item = null;
                int i;
                // The loop count fixes the swatch row at theme indexes 0 to 6.
                for (i = 0; i < 7; ++i) {
                    item = setting.getThemeStyle(i, this.getContext());
                    bgColors.add(item);
                }

                bgList = view.findViewById(R.id.background);
                bgList.addItemDecoration(new CustomItemDecoration(DisplayUtils.dpToPx(12)));
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                // Scrolls so the saved theme's swatch starts the row.
                layoutManager.scrollToPositionWithOffset(setting.theme, 0);
                bgList.setLayoutManager(layoutManager);

                this.colorAdapter = new ColorItemAdapter(this);
                this.colorAdapter.colors = this.bgColors;
                this.colorAdapter.notifyDataSetChanged();
                bgList.setAdapter(this.colorAdapter);
                i = setting.theme;
                // Highlights the saved theme's swatch, then writes the same index back through
                // setTheme.
                this.colorAdapter.selectItem(i);
                setting.setTheme(i);
            }
        view.findViewById(R.id.close).setOnClickListener(
                new ReadSettingClickListener(this, 0));

    }

    /**
     * Stores the theme by item.index, then refreshes the reader's theme, background colour,
     * content background and status bar before redrawing the page. Only after that does it move
     * the highlight to position. While host is null nothing changes, not even the highlight.
     */
    public void onColorSelected(int position, final ThemeStyle item) {
        if(this.host != null) {
            setting.setTheme(item.index);
            SuperActivity readActivity = (SuperActivity) this.host;
            // position is zero-based, so the reported value counts from 1; the third swatch sends
            // 3.
            Analytics.reportEventWithParam("read_bg_click", "bg_color", String.valueOf(position + 1));
            {
                ReadSettings settings = readActivity.readSettings;
                settings.refreshTheme();
                readActivity.readBackground.setBackgroundColor(item.bgColor);
                readActivity.readcontent.setBackground(settings.getReadBackground(readActivity, false, item.bgColor));
                readActivity.applyStatusBarColor();
                // The redraw is skipped while the reader has no page loader; the theme and
                // background changes above still apply.
                if(readActivity.pageLoader != null) {
                    final PageLoader pageLoader = readActivity.pageLoader;
                    pageLoader.redrawPage();
                }
            }
            this.colorAdapter.selectItem(position);
            return;
        }
    }

    /**
     * Chooses the level to apply, applies it to the activity and updates the follow-system check;
     * upBar also moves the seek bar to that level. needSave writes the inverse of the current
     * follow-system flag to FOLLOWSYS. Otherwise liveLight, unless it is -1, is the level to use.
     */
    public final void refreshSetting(Boolean needSave, Boolean upBar, Integer liveLight) {
        int currentLight;
        if(needSave) {
            boolean isFollow = setting.isFollowSystem() ? false : true;
            Prefs prefs = Prefs.getInstance();
            prefs.editor.putBoolean("FOLLOWSYS", isFollow);
            prefs.editor.commit();
            currentLight = this.getBrightness();
        }
        else {
            // -1 means there is no live value; the seek listener passes the bar progress here
            // while the user drags.
            if(liveLight != -1) {
                currentLight = liveLight;
            }
            else {
                currentLight = this.getBrightness();
            }
        }

        // When following the system, any live value is ignored and getBrightness decides, giving
        // 10 in night mode.
        if(setting.isFollowSystem()) {
            this.sysCheck.setSelected(setting.isFollowSystem());
            BrightnessHelper.setBrightness(this.getBrightness(), this.activity, "");
            if(upBar) {
                this.brightBar.setProgress(this.getBrightness());
            }
        }
        else {
            this.sysCheck.setSelected(setting.isFollowSystem());
            // With follow-system off, dragging to 60 applies 60 directly; a call with -1 falls
            // back to getBrightness, which is the stored level or 10 in night mode.
            BrightnessHelper.setBrightness(currentLight, this.activity, "");
            if(upBar) {
                this.brightBar.setProgress(currentLight);
            }
        }
    }

    @Override
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialogread);
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0f);
            applyAnimation(window);
            // The panel is full width at the bottom. A dim of 0 keeps the page behind it undimmed.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * While isNightMode is true, brightness is pinned to 10 whatever follow-system says. Otherwise
     * it is the system percent or the stored value.
     */
    public final int getBrightness() {
        return AppSettings.isNightMode() ? 10 :
                (this.setting.isFollowSystem()
                        ? BrightnessHelper.getScreenBrightness(this.activity)
                        : this.setting.getBrightness());
    }


    /**
     * Night mode shows the label in place of the follow-system check, so the two are never visible
     * together.
     */
    public void updateNightMode() {
        if(AppSettings.isNightMode()) {
            this.nightLabel.setVisibility(View.VISIBLE);
            this.sysCheck.setVisibility(View.GONE);
            return;
        }
        this.nightLabel.setVisibility(View.GONE);
        this.sysCheck.setVisibility(View.VISIBLE);
    }

    /**
     * 更新行间距单选框
     */
    public final void setLineSpacing(final int v) {
        // For v from 1 to 4 exactly one of the four views ends up selected; any other v leaves the
        // selection unchanged but still sends the event below.
        switch(v) {
            case 4: {
                this.lineNoneView.setSelected(false);
                this.line1View.setSelected(false);
                this.line2View.setSelected(false);
                this.line3View.setSelected(true);
                break;
            }
            case 3: {
                this.lineNoneView.setSelected(false);
                this.line1View.setSelected(false);
                this.line2View.setSelected(true);
                this.line3View.setSelected(false);
                break;
            }
            case 2: {
                this.lineNoneView.setSelected(false);
                this.line1View.setSelected(true);
                this.line2View.setSelected(false);
                this.line3View.setSelected(false);
                break;
            }
            case 1: {
                this.lineNoneView.setSelected(true);
                this.line1View.setSelected(false);
                this.line2View.setSelected(false);
                this.line3View.setSelected(false);
                break;
            }
        }

        Analytics.reportEventWithParam("read_bg_click", "line_size", String.valueOf(v));
    }

    @Override
    public void show() {
        // super.show runs first so the window exists; the bar, check and night label are then
        // resynced, because brightness and night mode may have changed since the panel was built.
        super.show();
        this.refreshSetting(false, true, -1);
        this.updateNightMode();
    }


    public static interface OperateHost {

        // Brightness was changed by hand: night mode ends.
        void exitNightMode();
    }
}
