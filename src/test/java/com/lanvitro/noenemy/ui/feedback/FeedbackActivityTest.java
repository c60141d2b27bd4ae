package com.lanvitro.noenemy.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.FeedbackCloud;
import com.lanvitro.noenemy.ui.activity.MainActivity;
import com.lanvitro.noenemy.ui.owner.OwnerFragment;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ads.NetworkUtils;
import bookserver.BookServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends AppTestBase {

    /** Taps the submit button, the way a user does (ButterKnife lets one tap through per frame). */
    private static void submit(FeedbackActivity feedback) {
        shadowOf(Looper.getMainLooper()).idle();
        feedback.findViewById(R.id.tvPostDesc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackFromTheMeTabReachesTheServerWithItsTypeAndText() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navView.setSelectedItemId(main.navView.getMenu().getItem(3).getItemId());
        settle(main);
        ((OwnerFragment) main.pagerAdapter.getItem(3)).getView().findViewById(R.id.feedback).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // the app's problem types
        waitUntil(() -> feedback.adapter.getItemCount() == 5);
        settle(feedback);
        assertEquals("閃退或卡頓", ((TextView) feedback.recyclerFeedback.getChildAt(0).findViewById(R.id.contractName))
                .getText().toString());

        // no type, then no text: refused with the code's messages, nothing sent
        feedback.etFeedback.setText("翻頁時會閃退");
        submit(feedback);
        assertEquals(feedback.getString(R.string.problemtypefirst), ShadowToast.getTextOfLatestToast());
        feedback.recyclerFeedback.getChildAt(1).performClick();
        feedback.etFeedback.setText("");
        submit(feedback);
        assertEquals(feedback.getString(R.string.problemdescfirst), ShadowToast.getTextOfLatestToast());
        assertTrue(BookServer.feedback.isEmpty());

        // a failed submit shows its error and keeps the screen
        feedback.etFeedback.setText("  翻頁時會閃退 ");
        BookServer.down = true;
        submit(feedback);
        waitUntil(() -> RootApp.getResString(R.string.problemfail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());

        BookServer.down = false;
        submit(feedback);
        waitUntil(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.probleanmsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(1, BookServer.feedback.size());
        FeedbackCloud sent = BookServer.feedback.get(0);
        assertEquals("12", sent.type);
        assertEquals("翻頁時會閃退", sent.report);
        assertEquals("1", sent.xs_id);
        assertEquals(NetworkUtils.getDeviceId(), sent.dev_id);
    }
}
