/*
 * Declares the load, play, stop, pause and release operations of an ad controller, plus callback
 * registration.
 */
package ads;

import com.tp.adx.sdk.bean.InnerAdMediaInfo;

public interface AdController {

    interface AdCallback {
    }

    void addCallback(AdCallback callback);
    void loadAd(InnerAdMediaInfo info, Object ext);
    void playAd(InnerAdMediaInfo info);
    void stopAd(InnerAdMediaInfo info);
    void pauseAd(InnerAdMediaInfo info);
    void release();
}
