/*
 * Glide target that blurs a loaded cover bitmap and puts it into the present activity's top image
 * view. It keeps the activity reference for the whole load.
 */
package app.present;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;

import app.ads.FastBlur;

public class PresentCoverTarget extends CustomTarget<Bitmap> {
    public final PresentActivity activity;

    public PresentCoverTarget(PresentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // 没有封面时使用默认图片
        Bitmap blurred = FastBlur.blur(resource == null
                ? BitmapFactory.decodeResource(activity.getResources(), com.wudiread.xssuper.R.mipmap.defaultimg) : resource,
                10);
        activity.presenttop.setImageBitmap(blurred);
    }
}
