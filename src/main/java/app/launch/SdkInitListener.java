/*
 * Receives the ad SDK's initialization callback; the constructor ignores its argument and a
 * successful init triggers no work.
 */
package app.launch;

import com.tradplus.ads.open.TradPlusSdk;
import com.lanvitro.noenemy.RootApp;

public class SdkInitListener implements TradPlusSdk.TradPlusInitListener {
    public SdkInitListener(RootApp rootApp) {
    }

    @Override
    public void onInitSuccess() {
    }
}
