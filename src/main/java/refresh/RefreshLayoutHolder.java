/*
 * Holds a fixed TwinklingRefreshLayout reference inside an object typed as RefreshCallback.
 */
package refresh;

import com.lanvitro.noenemy.view.pullrefresh.TwinklingRefreshLayout;

public class RefreshLayoutHolder implements RefreshCallback{
    public final TwinklingRefreshLayout layout;
    public RefreshLayoutHolder(TwinklingRefreshLayout layout) {
        this.layout = layout;
    }
}
