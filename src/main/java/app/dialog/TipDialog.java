/*
 * Notification permission guide dialog. Its close and action buttons use NotifyGuideClickListener,
 * which reads activity and from when clicked. openNotificationSettings opens the app's
 * notification settings, falling back to the app details page, and logs an open event;
 * onPermissionResult logs an outcome. The window is transparent and 280 dp wide, and neither the
 * back key nor an outside tap cancels it, so only the buttons close it.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.EventSender;
import app.ads.DisplayUtils;
import com.wudiread.xssuper.R;
import kotlin.Pair;

public final class TipDialog extends BaseDialog {
   /**
    * Used for permission requests and for launching settings; it is assigned after the super
    * constructor, so it is still null while bindViews runs.
    */
   public final Activity activity;
   public ImageView closeView;
   public TextView downloadView;
   public TextView title;
   public TextView content;
   public TextView content2;
   /**
    * Sent as the from value with every event this dialog logs.
    */
   public String from;



   public TipDialog(Activity activity) {
      super(activity, R.style.BDialog);
      // Set after bindViews has run. Listeners read from at click time, so changing it
      // before show still takes effect.
      from = "listen";
      this.activity = activity;
   }

   /**
    * Tries the per-app notification settings screen first, passing the package and uid under the
    * platform extra names and also under app_package and app_uid. If starting it throws, the
    * method opens the app details page for the package instead. The open event is logged after
    * either path.
    */
   public final void openNotificationSettings(Context context) {
      try {
         Intent intent = new Intent();
         intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
         intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
         intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
         intent.putExtra("app_package", context.getPackageName());
         intent.putExtra("app_uid", context.getApplicationInfo().uid);
         context.startActivity(intent);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         Intent intent = new Intent();
         // 应用信息页面
         intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
         intent.setData(Uri.fromParts("package", context.getPackageName(), null));
         context.startActivity(intent);
      }


      // The err_sets pair is sent on every call, whether or not the fallback ran.
      EventSender.INSTANCE.logEvent(context, "dialog_guide_notif_click", kotlin.collections.MapsKt.mapOf(new Pair[] { new Pair<>("from", from), new Pair<>("type", "open"), new Pair<>("err_sets", "err_sets") }));
   }

   /**
    * Logs a result under the same event name, tagged with from.
    */
   public final void onPermissionResult(String result) {
      EventSender.INSTANCE.logEvent(getContext(), "dialog_guide_notif_click", kotlin.collections.MapsKt.mapOf(new Pair[] { new Pair<>("from", from),
        new Pair<>("result", result) }));
   }

   @Override
   public int getLayoutId() {
      return R.layout.dialog_ntf_pre;
   }

   @Override
   public void bindViews(View view) { // 重写super
      closeView = view.findViewById(R.id.upClose);
      title = view.findViewById(com.wudiread.xssuper.R.id.title);
      content = view.findViewById(R.id.content);
      content2 = view.findViewById(R.id.content2);
      downloadView = view.findViewById(R.id.upDownload);

      closeView.setOnClickListener(new NotifyGuideClickListener(this, 0));

      downloadView.setOnClickListener(new NotifyGuideClickListener(this, 1));
   }

   @Override
   public void setupWindow() { // 重写super
      Window window = this.getWindow();
      if(window != null) {
         // Transparent background and no applyAnimation call, unlike BaseDialog.setupWindow; the
         // width stays 280 dp.
         window.setBackgroundDrawableResource(R.color.transparent);
         window.setLayout(DisplayUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT);
      }

      this.setCancelable(false);
      this.setCanceledOnTouchOutside(false);
   }
}
