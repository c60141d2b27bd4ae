/*
 * Receives media player callbacks for an InnerActivity and turns them into UI changes and reports
 * on that activity's fields. Progress ticks drive a seconds text or a progress bar chosen by S,
 * reveal P once, set flag s and may show k. Start binds an EndCardClickListener. Completion sends
 * the end-ad report, notifies n and releases the media view. A show failure reports code 405. All
 * state lives on the activity.
 */
package ads;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tp.adx.open.TPInnerMediaView;
import com.tp.adx.sdk.common.InnerImageLoader;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.ui.views.InnerConductView;
import com.tp.adx.sdk.util.InnerLog;

import java.util.Objects;

public class VideoPlayerListener implements TPInnerMediaView.OnPlayerListener {
    public final InnerActivity activity;
    /**
     * Forwards the raw progress value to InnerActivity.e; start and completion send 0 and 100 the
     * same way.
     */
    public void onVideoPlayProgress(int i) {
        InnerActivity.e(this.activity, i);
    }

    public void onVideoUpdateProgress(final int currentTime, final int totalDuration) {
        InnerActivity innerActivity = this.activity;
        final double videoTime = innerActivity.a(currentTime, totalDuration);
        // The P setup is posted to the main thread only when totalDuration exceeds 1000 ms.
        // Because the setup makes P visible, later ticks find P not GONE and skip it, so it runs
        // once unless P is hidden again.
        if (totalDuration > 1000) {
            InnerTaskManager.getInstance().runOnMainThread(new Runnable() {
                public void run() {
                    InnerActivity activity = VideoPlayerListener.this.activity;
                    if (activity.G && !TextUtils.isEmpty(activity.I) && VideoPlayerListener.this.activity.P.getVisibility() == View.GONE) {
                        VideoPlayerListener.this.activity.P.setVisibility(View.VISIBLE);
                        InnerActivity activity2 = VideoPlayerListener.this.activity;
                        String imageUrl = activity2.I;
                        // Clicks from "button" also call f. Every source, including non-button
                        // ones, is reported through sendUnClickable with N and the source.
                        activity2.P.b = new InnerConductView.c_2() {
                            @Override
                            public void a(String from) {
                                if ("button".equals(from)) {
                                    InnerActivity activity = VideoPlayerListener.this.activity;
                                    activity.f(from);
                                }
                                InnerActivity activity2 = VideoPlayerListener.this.activity;
                                activity2.d.sendUnClickable(activity2.W, activity2.g0, activity2.N, from);
                            }
                        };
                        InnerImageLoader.getInstance().loadImage(activity2.P.a, imageUrl);
                    }
                }
            });
        }
        InnerLog.d("videoPlayTime = " + videoTime);
        // A time of zero or less only sets s, and only when r_3 is 1; no progress is drawn.
        if (videoTime <= 0.0d) {
            InnerActivity activity = this.activity;
            if (!activity.s && activity.r_3 == 1) {
                activity.s = true;
            }
        } else {
            InnerActivity innerActivity2 = this.activity;
            Objects.requireNonNull(innerActivity2);
            try {
                // S picks the display: 1 writes seconds to j_3, 2 sets Q's progress, and any other
                // value sets R_2's progress.
                if (innerActivity2.S != 1) {
                    double v = currentTime;
                    double v2 = totalDuration;
                    // The percentage is truncated toward zero, so 7500 of 30000 ms gives 25.0 and
                    // a progress of 25.
                    double progressD = (v / v2) * 100.0d;
                    int progress = new Double(progressD).intValue();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("progressD = ");
                    stringBuilder.append(progressD);
                    stringBuilder.append(" progress = ");
                    stringBuilder.append(progress);
                    stringBuilder.append(" progress = ");

                    stringBuilder.append(currentTime);
                    stringBuilder.append(" maxlength = ");
                    stringBuilder.append(totalDuration);
                    InnerLog.d(stringBuilder.toString());
                    if (innerActivity2.S == 2) {
                        innerActivity2.Q.setProgress(progress);
                    } else {
                        innerActivity2.R_2.setProgress(progress);
                    }
                } else {
                    double videoTime2 = innerActivity2.a(currentTime, totalDuration);
                    // The a() value is truncated and 1 is added, so 4.6 shows "5s" and 0.2 shows
                    // "1s".
                    innerActivity2.j_3.setText((new Double(videoTime2).intValue() + 1) + "s");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            InnerActivity innerActivity3 = this.activity;
            // Threshold in seconds: x when r_3 is 1, otherwise C.
            int skipSeconds = innerActivity3.r_3 == 1 ? innerActivity3.x : innerActivity3.C;
            // Nothing below runs unless the media view's duration in whole seconds exceeds that
            // threshold.
            if (innerActivity3.a.getDuration() / 1000 > skipSeconds) {
                InnerActivity innerActivity4 = this.activity;
                // With r_3 at 1, a playback position past 30 s sets s.
                if (innerActivity4.r_3 == 1 && currentTime / 1000 > 30 && !innerActivity4.s) {
                    innerActivity4.s = true;
                }
                // k is shown while total seconds minus videoTime exceeds the threshold and z is
                // unset. For example, 30000 ms, a videoTime of 20 and a threshold of 5 give 10 >
                // 5. totalDuration / 1000 is integer division, so 30999 ms counts as 30.
                if (!(totalDuration / 1000 - videoTime <= ((double) skipSeconds) || this.activity.z)) {
                    this.activity.k.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Notifies n if present and reports progress 0 through e. It then shows j_3 and i for style 1,
     * or binds T and an EndCardClickListener to Q (style 2) or R_2 before showing it. h() runs
     * last in every style.
     */
    public void onVideoPlayStart() {
        if (this.activity.n != null) {
            this.activity.n.onVideoStart();
        }
        InnerActivity.e(this.activity, 0);
        InnerActivity innerActivity = this.activity;
        int style = innerActivity.S;
        if (style == 1) {
            innerActivity.j_3.setVisibility(View.VISIBLE);
            innerActivity.i.setVisibility(View.VISIBLE);

        } else {
            EndCardClickListener listener = new EndCardClickListener(innerActivity);
            if (style == 2) {
                innerActivity.Q.b(innerActivity.T, listener);
                activity.Q.setVisibility(View.VISIBLE);
            } else {
                innerActivity.R_2.b(innerActivity.T, listener);
                activity.R_2.setVisibility(View.VISIBLE);
            }

        }
        activity.h();
    }

    /**
     * In order: sets s when r_3 is 1, calls p(), sends the end-ad report, calls o(), notifies n,
     * reports progress 100, and releases the media view last.
     */
    public void onVideoPlayCompletion() {
        Log.v("InnerSDK", "onVideoPlayCompletion");
        InnerActivity innerActivity = this.activity;
        if (!innerActivity.s && innerActivity.r_3 == 1) {
            innerActivity.s = true;
        }
        innerActivity.p();
        this.activity.d.sendShowEndAd(1);
        this.activity.o();
        if (this.activity.n != null) {
            this.activity.n.onVideoEnd();
        }
        InnerActivity.e(this.activity, 100);
        TPInnerMediaView mediaView = this.activity.a;
        if (mediaView != null) {
            mediaView.release();
        }
    }

    /**
     * Reports code "405" through k() and then calls o(), the same o() that completion calls.
     */
    public void onVideoShowFailed() {
        InnerActivity innerActivity = this.activity;
        innerActivity.k("405");
        this.activity.o();
    }

    public void onVideoMute() {
        Log.v("InnerSDK", "onVideoMute");
    }

    public void onVideoNoMute() {
        Log.v("InnerSDK", "onVideoNoMute");
    }

    public VideoPlayerListener(InnerActivity innerActivity) {
        this.activity = innerActivity;
    }
}
