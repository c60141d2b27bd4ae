package com.lanvitro.noenemy.talk;

import static com.lanvitro.noenemy.ui.content.ReaderTest.openAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.bookcontent.TxtChapter;
import com.lanvitro.noenemy.ui.content.ContentPresenter;
import com.lanvitro.noenemy.ui.content.SuperActivity;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialog.PlayerPanel;
import app.settings.LocaleUtils;
import bookserver.BookServer;

@RunWith(RobolectricTestRunner.class)
public class TalkServiceTest extends AppTestBase {
    private ServiceController<TalkService> talk;
    private int startId;

    @Test
    public void listeningSpeaksEachPageInOrderAndTheReaderTurnsWithIt() throws Exception {
        // read in Simplified, so the text is spoken as it shows
        LocaleUtils.language = "zh_cn";
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 40; i++) {
            text.append("第").append(i).append("段，话说天下大势，分久必合，合久必分，周末七国分争，并入于秦。\n");
        }
        BookServer.addChapter("1001", "第四章 长篇", text.toString());
        SuperActivity reader = openAt("1001", 3);
        TxtChapter chapter = reader.pageLoader.getCurrent().txtChapter;

        // in front of the licence check: there is no voice pack, so listening fails at once
        reader.opetateSetting.ttsStyle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("听书启动失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reader).getNextStartedService());

        // behind it: the panel pauses the first line, and nothing follows
        TextToSpeech tts = startListening(reader);
        PlayerPanel panel = reader.opetateSetting.playerPanel;
        assertTrue(panel.isShowing());
        assertPanel(panel, "暂停", R.mipmap.talkpause);
        panel.playStatusView.performClick();
        assertPanel(panel, "继续", R.mipmap.talkplay);
        serve();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<String> page0 = lines(chapter, 0);
        assertEquals(page0.subList(0, 1), shadowOf(tts).getSpokenTextList());
        assertTrue(shadowOf(tts).isStopped());

        // the notification, paused, resumes: the line again, then the rest of the page, then the
        // reader turns the page
        waitUntil(() -> shadowOf(talk.get()).getLastForegroundNotification().contentView != null);
        View views = shadowOf(talk.get()).getLastForegroundNotification().contentView.apply(RootApp.context, new FrameLayout(RootApp.context));
        assertEquals("听书已暂停", ((TextView) views.findViewById(R.id.talkcontent)).getText().toString());
        views.findViewById(R.id.pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> expected = new ArrayList<>(page0.subList(0, 1));
        expected.addAll(page0);
        assertEquals(expected, shadowOf(tts).getSpokenTextList());
        assertEquals(1, reader.pageLoader.pagePos);

        // the next page is read; a new speed says its line again, faster, and reading goes on
        serve();
        panel.speedSeekBar.setProgress(10);
        panel.speedSeekBar.seekChangeListener.onStopTrackingTouch(panel.speedSeekBar);
        serve();
        waitUntil(() -> reader.pageLoader.pagePos == 2);
        List<String> page1 = lines(chapter, 1);
        expected.add(page1.get(0));
        expected.addAll(page1);
        assertEquals(expected, shadowOf(tts).getSpokenTextList());
        Field params = TextToSpeech.class.getDeclaredField("mParams");
        params.setAccessible(true);
        assertEquals(183, ((Bundle) params.get(tts)).getInt("rate"));

        // quit as the third page starts: the speech and the service stop
        serve();
        panel.quitItem.performClick();
        serve();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(expected.size() + 1, shadowOf(tts).getSpokenTextList().size());
        assertFalse(TalkState.isTalking);
        assertTrue(shadowOf(talk.get()).isStoppedBySelf());
    }

    @Test
    public void theSleepTimerCountsDownWhileSpeakingAndThenStopsListening() throws Exception {
        SuperActivity reader = openAt("1001", 0);
        startListening(reader);
        PlayerPanel panel = reader.opetateSetting.playerPanel;
        panel.timerText.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.timethree).performClick();
        serve();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("14:59", panel.timerText.getText().toString());

        // paused time does not count (the next page started first)
        serve();
        panel.playStatusView.performClick();
        serve();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("14:59", panel.timerText.getText().toString());
        panel.playStatusView.performClick();
        serve();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14 * 60 + 58));
        assertTrue(TalkState.isTalking);
        // at the end the reader quits listening, which stops the service
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        serve();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TalkState.isTalking);
        assertTrue(shadowOf(talk.get()).isStoppedBySelf());
        assertEquals("0:00", panel.timerText.getText().toString());
    }

    @Test
    public void aPageOfLatinLinesIsSpokenOnTheMediaStream() throws Exception {
        BookServer.addChapter("1001", "Part IV", "To be, or not to be.\nThat is the question.\n");
        SuperActivity reader = openAt("1001", 3);
        TextToSpeech tts = startListening(reader);
        serve();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("PartIV", "\u3000\u3000Tobe,ornottobe", "\u3000\u3000Thatisthequestion"),
                shadowOf(tts).getSpokenTextList());
        assertEquals(AudioManager.STREAM_MUSIC, ShadowTextToSpeech.getLastParams().getInt(TextToSpeech.Engine.KEY_PARAM_STREAM));
    }

    /** The listen panel's label and the icon beside it. */
    private static void assertPanel(PlayerPanel panel, String label, int icon) {
        assertEquals(label, panel.resumeView.getText().toString());
        assertEquals(icon, shadowOf(panel.playStatusView.getDrawable()).getCreatedFromResId());
    }

    /**
     * Starts listening as startTalk does behind its voice-pack check, waits for the speaking
     * notification, and lets the speech engine come up: its first line is then being spoken.
     */
    private TextToSpeech startListening(SuperActivity reader) throws InterruptedException {
        reader.pageLoader.prepareTalk();
        TalkState.text = reader.pageLoader.getTalkText();
        Intent intent = new Intent(reader, TalkService.class).setAction("action_starttts")
                .putExtra("extra_talk_book", ((ContentPresenter) reader.presenter).getBook());
        talk = Robolectric.buildService(TalkService.class, intent).create().startCommand(0, ++startId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        serve();
        // the speaking notification waits for the cover; once it is posted, later ones find the
        // cover in memory and post in order
        waitUntil(() -> shadowOf(talk.get()).getLastForegroundNotification().contentView != null);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    /** Hands the service what the app asked of it since, in order, as the system would. */
    private void serve() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            talk.get().onStartCommand(next, 0, ++startId);
        }
    }

    /** A page's lines as the speech engine is given them. */
    private static List<String> lines(TxtChapter chapter, int page) {
        List<String> lines = new ArrayList<>();
        for (String line : chapter.getPage(page).getText().split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.replace(" ", ""));
            }
        }
        return lines;
    }
}
