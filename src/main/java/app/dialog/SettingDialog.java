/*
 * Dialog for choosing reader gender and Chinese script. bindViews reads the current values into
 * male and traditional and keeps copies in the initial fields. It wires each pair of options so
 * that a tap selects one and clears the other. Cancel only dismisses the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.settings.AppSettings;
import app.settings.LocaleUtils;
import com.wudiread.xssuper.R;

public class SettingDialog extends BaseDialog {
   public boolean male;
   public TextView confirmView;
   public boolean traditional;
   /**
    * The values when the dialog opened; taps change only male and traditional, so comparing the
    * two pairs shows what the user changed.
    */
   public boolean initialMale;
   public boolean initialTraditional;


   public SettingDialog(Context context) {
      super(context, R.style.BDialog);
   }

   @Override
   public int getLayoutId() {
      return R.layout.dialog_setting;
   }


   @Override
   public void bindViews(View view) {
      this.male = AppSettings.isSexMan();
      this.initialMale = this.male;
      this.traditional = LocaleUtils.isTraditional();
      this.initialTraditional = this.traditional;

      TextView sexNanView = view.findViewById(R.id.sexNan);
      TextView setNvView = view.findViewById(R.id.setNv);
      // Kinds 0 and 1 set male to true and false; each listener gets its own view first and the
      // partner second.
      sexNanView.setOnClickListener(new OptionClickListener(this, sexNanView, setNvView, 0));
      setNvView.setOnClickListener(new OptionClickListener(this, setNvView, sexNanView, 1));


      TextView languageFanView = view.findViewById(R.id.languageFan);
      TextView languageJanView = view.findViewById(R.id.languageJan);
      languageFanView.setOnClickListener(new OptionClickListener(this, languageFanView, languageJanView, 2));
      languageJanView.setOnClickListener(new OptionClickListener(this, languageJanView, languageFanView, 3));

      TextView cancelView = view.findViewById(R.id.cancel);
      confirmView = view.findViewById(R.id.tvConform);
      cancelView.setOnClickListener(v -> dismiss());

      // Initial selection comes from the values read above, so exactly one view of each pair
      // starts selected.
      sexNanView.setSelected(initialMale);
      setNvView.setSelected(!initialMale);
      languageFanView.setSelected(initialTraditional);
      languageJanView.setSelected(!initialTraditional);

   }

   public interface DialogListener {
   }
}
