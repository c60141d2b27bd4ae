/*
 * Handles an image load for an InnerActivity. On success with a non-null bitmap, it passes the
 * bitmap to o.setImageBitmap and stores a blurred copy from BitmapUtil.blurBitmap in U. Failures
 * are ignored.
 */
package ads;

import android.graphics.Bitmap;

import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.util.BitmapUtil;
import com.tp.adx.sdk.util.ImageLoader;

public class BlurredImageListener implements ImageLoader.ImageLoaderListener {
    public final InnerActivity activity;

    public BlurredImageListener(InnerActivity innerActivity) {
        this.activity = innerActivity;
    }

    @Override
    public void onFail(String url, String errorMessage) {
    }

    @Override
    public void onSuccess(String url, Bitmap bitmap) {
        if (bitmap != null) {
            this.activity.o.setImageBitmap(bitmap);
            this.activity.U = BitmapUtil.blurBitmap(this.activity, bitmap);
        }
    }
}
