/*
 * Handles the result of an image load for a g view. On success with a non-null bitmap, it passes
 * the bitmap to b.setImageBitmap and stores BitmapUtil's blurred copy in c. If that copy is
 * non-null, it also passes it to d.setImageBitmap.
 */
package ads;

import android.content.Context;
import android.graphics.Bitmap;

import com.tp.adx.sdk.ui.g;
import com.tp.adx.sdk.util.BitmapUtil;
import com.tp.adx.sdk.util.ImageLoader;

public class BlurredBitmapListener implements ImageLoader.ImageLoaderListener {
    public final g splashAdView;
    public final Context context;

    public BlurredBitmapListener( g splashAdView,Context context) {
        this.splashAdView = splashAdView;
        this.context = context;
    }

    @Override
    public void onSuccess(String url, final Bitmap bitmap) {
        if (bitmap != null) {
            try {
                this.splashAdView.b.setImageBitmap(bitmap);
                this.splashAdView.c = BitmapUtil.blurBitmap(context, bitmap);
                Bitmap bmp = this.splashAdView.c;
                if (bmp != null) {
                    this.splashAdView.d.setImageBitmap(bmp);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFail(String url, String totalErrMsg) {
    }
}
