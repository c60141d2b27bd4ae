/*
 * Tag adapter with no tags: it reports zero items and style 0, returns no views, and ignores theme
 * colour changes.
 */
package app.tagcloud;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitro.noenemy.view.tagcloudlib.BaseTagAdapter;

/**
 * 空数据
 */
public class NullTagCloudAdapter extends BaseTagAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public int getItemStyle(int i) {
        return 0;
    }

    @Override
    public View getView(Context context, int i, ViewGroup viewGroup) {
        // Returns null; TagCloudLayouter requests views only for positions below getCount(), which
        // is 0 here.
        return null;
    }

    @Override
    public void onThemeColorChanged(View view, int i, float v) {

    }
}
