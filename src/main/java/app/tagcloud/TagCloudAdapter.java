/*
 * Tag adapter over a list of label strings: it inflates one layout_cloud_tag view per label and
 * assigns styles in a repeating cycle.
 */
package app.tagcloud;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvitro.noenemy.view.tagcloudlib.BaseTagAdapter;
import com.lanvitro.noenemy.view.tagcloudlib.TagCloudView;
import com.wudiread.xssuper.R;

import java.util.List;

public class TagCloudAdapter extends BaseTagAdapter {
    public List<String> labels;

    /**
     * Replaces the list without copying it, then calls onChange on the inherited listener. That
     * listener must already be a TagCloudView, or this throws.
     */
    public void setLabels(List<String> labels) {
        this.labels = labels;
        ((TagCloudView) listener).onChange();
    }

    public TagCloudAdapter(@NonNull List<String> labels) {
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public int getItemStyle(int position) {
        // Styles cycle through 0..4, so position 7 gives 2. TagCloudLayouter stores the style as
        // the item's index, and TagSphere colours the item by it.
        return position % 5;
    }

    @Override
    public View getView(Context cxt, int position, ViewGroup parent) {
        View view = LayoutInflater.from(cxt).inflate(R.layout.layout_cloud_tag, parent, false);
        TextView tvTag = view.findViewById(R.id.tagCloud);
        tvTag.setText(labels.get(position));
        return view;
    }

    @Override
    public void onThemeColorChanged(View view, int position, float v) {
        TextView tvTag = view.findViewById(R.id.tagCloud);
        tvTag.setTextColor(position);
    }
}
