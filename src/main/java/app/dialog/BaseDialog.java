/*
 * Base for the app's dialogs: the constructor inflates the layout a subclass names, lets the
 * subclass bind its views, installs that view, then configures the window. By default the window
 * is 280 dp wide and as tall as its content. Subclasses override setupWindow or applyAnimation to
 * change this.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import app.ads.DisplayUtils;
import com.wudiread.xssuper.R;

public abstract class BaseDialog extends Dialog {
    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // These calls run inside the superclass constructor, before any subclass constructor body,
        // so overrides here see subclass fields still at their default values.
        int layoutId = getLayoutId();
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        bindViews(contentView);
        setContentView(contentView);
        setupWindow();
    }
    /**
     * 获取布局资源ID
     * @return 布局ID
     */
    public abstract int getLayoutId();

    /**
     * 绑定View
     * @param view 根View
     */
    public abstract void bindViews(View view);
    /**
     * 窗口通用配置
     */
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bgdialog);
            applyAnimation(window);
            window.setLayout(DisplayUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT);
            return;
        }
    }

    public void applyAnimation(Window window) {
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }
}
