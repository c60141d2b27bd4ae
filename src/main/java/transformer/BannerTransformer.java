package transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page effect of the banner, chosen by kind: 2 shrinks and fades a page as it slides out of the
 * middle; any other kind keeps the plain slide.
 */
public class BannerTransformer implements ViewPager.PageTransformer {

    public final int kind;

    public BannerTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public void transformPage(View page, float position) {
        if (kind != 2) {
            return;
        }
        // position is 0 for the page in the middle and -1/1 for its neighbours.
        float away = Math.min(1f, Math.abs(position));
        float scale = 1f - 0.15f * away;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * away);
    }
}
