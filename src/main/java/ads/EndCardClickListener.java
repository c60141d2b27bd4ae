/*
 * Relays end-card callbacks to the activity. The two-argument a calls f with the click area, then
 * reports it through d.sendUnClickable with W, g0 and "appdetail". The no-argument a does nothing.
 */
package ads;

import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.ui.views.InnerSecondEndCardView;

public class EndCardClickListener implements InnerSecondEndCardView.f_2 {
    public final InnerActivity activity;

    @Override
    public void a() {
    }

    public EndCardClickListener(InnerActivity innerActivity) {
        this.activity = innerActivity;
    }

    @Override
    public void a(String source, String clickArea) {
        InnerActivity innerActivity = this.activity;
        innerActivity.f(clickArea);
        InnerActivity innerActivity2 = this.activity;
        innerActivity2.d.sendUnClickable(innerActivity2.W, innerActivity2.g0, "appdetail", clickArea);
    }
}
