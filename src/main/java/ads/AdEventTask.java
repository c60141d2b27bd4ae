/*
 * Runs one of four steps on an InnerActivity or InnerBannerMgr, chosen by the action code given at
 * construction. Code 0 builds an OMID ad session K for the activity, with events L and, for
 * non-HTML creatives, media M. Code 1 counts runs toward an impression valid count. Code 2 reveals
 * g and h. Any other code pushes MRAID state into a banner's c_2 web view. Each branch casts the
 * target to the type its code expects without checking it first.
 */
package ads;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.iab.omid.library.tradplus.adsession.CreativeType;
import com.iab.omid.library.tradplus.adsession.media.Position;
import com.tp.ads.adx.utils.AdSessionUtil;
import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.InnerBannerMgr;
import com.tp.adx.sdk.common.GlobalInner;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.ui.c_2;
import com.tp.adx.sdk.util.InnerLog;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastVideoConfig;
import com.tp.vast.ViewabilityVendor;

import app.adsession.AdEvents;
import adsessionmedia.AdSessionMedia;
import checks.Checks;
import vastproperties.VastProperties;

import java.net.URL;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class AdEventTask implements Runnable {
    /**
     * Selects the branch in run(): 0, 1 and 2 act on an InnerActivity, and every other value takes
     * the banner branch.
     */
    public final int action;
    /**
     * Must be an InnerActivity for codes 0 to 2 and an InnerBannerMgr otherwise. A wrong type
     * throws ClassCastException, except under code 0, where the catch block logs it.
     */
    public final Object target;
    public AdEventTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        int i = this.action;
        if (i == 0) {
                try {
                    Set<ViewabilityVendor> viewabilityVendors = ((InnerActivity) target).c.getViewabilityVendors();
                    URL url = null;
                    String vendorKey = null;
                    String verificationParameters = null;

                    // Only the first vendor the set's iterator yields is used. With a null or
                    // empty set, url, vendorKey and verificationParameters stay null and are
                    // passed on as null.
                    if (viewabilityVendors != null) {
                        Iterator<ViewabilityVendor> it = viewabilityVendors.iterator();
                        if (it.hasNext()) {
                            ViewabilityVendor vendor = it.next();
                            vendorKey = vendor.getVendorKey();
                            verificationParameters = vendor.getVerificationParameters();
                            url = vendor.getJavascriptResourceUrl();
                        }
                    }
                    // When t is false, a native or video session is built on view v. When t is
                    // true, an HTML_DISPLAY session is built on view w, with no media object M.
                    if (!((InnerActivity) this.target).t) {
                        VastVideoConfig config = ((InnerActivity) this.target).c;
                        // The creative counts as video only when a config exists and its disk
                        // media file URL is non-empty; otherwise the session is NATIVE_DISPLAY.
                        int isVideo = config != null && !TextUtils.isEmpty(config.getDiskMediaFileUrl()) ? 1 : 0;
                        ((InnerActivity) this.target).K = AdSessionUtil.getNativeAdSession(GlobalInner.getInstance().getContext(), url, verificationParameters, vendorKey, null, isVideo != 0 ? CreativeType.VIDEO : CreativeType.NATIVE_DISPLAY);
                        // If session creation returned null, nothing else is set up and no loaded
                        // event is sent.
                        if (((InnerActivity) this.target).K != null) {
                            Object obj = this.target;
                            ((InnerActivity) obj).L = AdEvents.create(((InnerActivity) obj).K);
                            ((InnerActivity) this.target).M = AdSessionMedia.create(((InnerActivity) this.target).K);
                            // Only video creatives hand the session and M to the media view, and
                            // only when a is non-null.
                            if (isVideo != 0) {
                                TPInnerMediaView mediaView = ((InnerActivity) this.target).a;
                                if (mediaView != null) {
                                    mediaView.setMediaEvent(((InnerActivity) this.target).K, ((InnerActivity) this.target).M);
                                }
                            }
                            ((InnerActivity) this.target).K.setAdView(((InnerActivity) this.target).v);
                            InnerActivity.j((InnerActivity) this.target);
                            ((InnerActivity) this.target).K.start();
                            if (((InnerActivity) this.target).L != null) {
                                if (isVideo != 0) {
                                    // x is scaled by 1000, so x = 5 gives 5000.0, which goes into
                                    // the VastProperties together with a STANDALONE position.
                                    float valueOf = Float.valueOf(((InnerActivity) this.target).x * 1000);
                                    Position position = Position.STANDALONE;
                                    Checks.checkNotNull(position, "Position is null");
                                    VastProperties vastProperties = new VastProperties(true, valueOf, true, position, 1);
                                    ((InnerActivity) this.target).L.sendLoadedWithData(vastProperties);
                                } else {
                                    ((InnerActivity) this.target).L.sendLoaded();
                                }
                            }
                        }
                    } else {
                        ((InnerActivity) this.target).K = AdSessionUtil.getNativeAdSession(GlobalInner.getInstance().getContext(), url, verificationParameters, vendorKey, null, CreativeType.HTML_DISPLAY);
                        if (((InnerActivity) this.target).K != null) {
                            ((InnerActivity) this.target).K.setAdView(((InnerActivity) this.target).w);
                            Object obj2 = this.target;
                            ((InnerActivity) obj2).L = AdEvents.create(((InnerActivity) obj2).K);
                            InnerActivity.j((InnerActivity) this.target);
                            ((InnerActivity) this.target).K.start();
                            if (((InnerActivity) this.target).L != null) {
                                ((InnerActivity) this.target).L.sendLoaded();
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Any Throwable during setup is logged under tag InnerSDK and swallowed.
                    // Whichever of K, L and M were already assigned keep their values.
                    Log.d("InnerSDK", "setupAdSession failed", th);
                }
        } else if (i == 1) {
            // Does nothing unless y is set.
            if (((InnerActivity) this.target).y) {
                // With i0 set, d runs on every call and nothing is counted. Otherwise V is
                // incremented and compared with the valid count for A. With a count of 3, the
                // first two runs call d, and the third calls l() and returns without calling d.
                if (!((InnerActivity) this.target).i0) {
                    ((InnerActivity) this.target).V++;
                    Log.i("InnerSDK", "valid count  = " + InnerImpressionUtils.getValidCount(((InnerActivity) this.target).A));
                    if (((InnerActivity) this.target).V >= InnerImpressionUtils.getValidCount(((InnerActivity) this.target).A)) {
                        ((InnerActivity) this.target).l();
                        return;
                    }
                }
                InnerActivity.d((InnerActivity) this.target);
            }
        } else if (i == 2) {
            // g and h are shown only when both g and j_3 are GONE; if either one is visible,
            // nothing changes.
            if (((InnerActivity) this.target).g.getVisibility() == View.GONE && ((InnerActivity) this.target).j_3.getVisibility() == View.GONE) {
                ((InnerActivity) this.target).g.setVisibility(View.VISIBLE);
                ((InnerActivity) this.target).h.setVisibility(View.VISIBLE);
            }
        } else {
            // Only a c_2 instance gets MRAID setup; any other i is left alone.
            if (((InnerBannerMgr) this.target).i instanceof c_2) {
                DisplayMetrics displayMetrics = ((InnerBannerMgr) this.target).h.getResources().getDisplayMetrics();
                // For example, a 1080 by 1920 display yields "1080,1920".
                String screenSize = displayMetrics.widthPixels + "," + displayMetrics.heightPixels;
                // One buffer is reused for three getLocationOnScreen calls. Each position string
                // must therefore be built before the next call overwrites the buffer.
                int[] location = new int[2];
                View rootView = ((InnerBannerMgr) this.target).h.getRootView();
                rootView.getLocationOnScreen(location);
                // The maximum size comes from the root view's screen position and size; the
                // default position comes from h and the current position from i.
                String maxSize = location[0] + "," + location[1] + "," + rootView.getWidth() + "," + rootView.getHeight();
                ((InnerBannerMgr) this.target).h.getLocationOnScreen(location);
                String defaultPosition = location[0] + "," + location[1] + "," + ((InnerBannerMgr) this.target).h.getWidth() + "," + ((InnerBannerMgr) this.target).h.getHeight();
                ((InnerBannerMgr) this.target).i.getLocationOnScreen(location);
                String currentPosition = location[0] + "," + location[1] + "," + ((InnerBannerMgr) this.target).i.getWidth() + "," + ((InnerBannerMgr) this.target).i.getHeight();
                c_2 mraidWebView = (c_2) ((InnerBannerMgr) this.target).i;
                // All five supports flags are sent as false.
                mraidWebView.c("mraidbridge.setSupports(" + false + "," + false + "," + false + "," + false + "," + false + ")");
                InnerLog.i("handlePageLoad viewable: " + mraidWebView.c);
                // The c flag is read once, logged, and then passed to setIsViewable.
                boolean viewable = mraidWebView.c;
                // JSONObject.quote wraps the value in double quotes, so the script receives a
                // string literal such as "inline".
                mraidWebView.c("mraidbridge.setPlacementType(" + JSONObject.quote("inline") + ")");
                mraidWebView.c("mraidbridge.fireReadyEvent()");
                mraidWebView.c("mraidbridge.setIsViewable(" + viewable + ")");
                // The state is set to expanded before sizes and positions are pushed and back to
                // default afterwards, so default is the last state reported before
                // notifyReadyEvent.
                mraidWebView.c("mraidbridge.setState(" + JSONObject.quote("expanded") + ")");
                mraidWebView.c("mraidbridge.setScreenSize(" + screenSize + ");mraidbridge.setMaxSize(" + maxSize + ");mraidbridge.setCurrentPosition(" + currentPosition + ");mraidbridge.setDefaultPosition(" + defaultPosition + ")");
                mraidWebView.c("mraidbridge.notifySizeChangeEvent(" + currentPosition + ")");
                mraidWebView.c("mraidbridge.setState(" + JSONObject.quote("default") + ")");
                mraidWebView.c("mraidbridge.notifyReadyEvent();");
            }}
    }
}
