package m2;

import android.view.View;

import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.tradplus.ads.open.banner.BannerAdListener;

/**
 * The reader's banner: its place is shown only while an ad is loaded.
 */
public class AdListener extends BannerAdListener {
    public final SuperActivity activity;

    public AdListener(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.banner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdLoadFailed(String error) {
        activity.banner.setVisibility(View.GONE);
    }
}
