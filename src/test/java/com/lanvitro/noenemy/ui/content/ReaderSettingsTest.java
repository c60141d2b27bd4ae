package com.lanvitro.noenemy.ui.content;

import static com.lanvitro.noenemy.ui.content.ReaderTest.addLongChapter;
import static com.lanvitro.noenemy.ui.content.ReaderTest.jumpTo;
import static com.lanvitro.noenemy.ui.content.ReaderTest.openFirstTime;
import static com.lanvitro.noenemy.ui.content.ReaderTest.openFromDetail;
import static com.lanvitro.noenemy.ui.content.ReaderTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.bookcontent.PageLoader;
import com.lanvitro.noenemy.bookcontent.TxtChapter;
import com.lanvitro.noenemy.bookcontent.anim.CoverAnimation;
import com.lanvitro.noenemy.bookcontent.anim.ScrollAnimation;
import com.lanvitro.noenemy.bookcontent.anim.SlideAnimation;
import com.lanvitro.noenemy.ui.adapter.holder.ColorItemHolder;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import app.dialog.BrightnessPanel;
import app.dialog.TurnPagePanel;
import app.settings.AppSettings;
import app.settings.Prefs;
import reader.ReadSettings;

/**
 * The reader's menu and settings (issue 9): each setting changes the page at once and holds for
 * the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderSettingsTest extends AppTestBase {

    /** The brightness and theme panel, from the menu opened by a tap in the middle of the page. */
    private static BrightnessPanel themePanel(SuperActivity reader) throws Exception {
        tap(reader, 0.5f);
        assertEquals(View.VISIBLE, reader.opetateSetting.getVisibility());
        reader.opetateSetting.settingStyle.performClick();
        settle(reader);
        BrightnessPanel panel = reader.opetateSetting.themeDialog;
        assertTrue(panel.isShowing());
        return panel;
    }

    /** The page-turn panel, from the menu. */
    private static TurnPagePanel pagePanel(SuperActivity reader) throws Exception {
        tap(reader, 0.5f);
        reader.opetateSetting.pageType.performClick();
        TurnPagePanel panel = reader.opetateSetting.pageStyleDialog;
        assertTrue(panel.isShowing());
        return panel;
    }

    private static void pickTheme(BrightnessPanel panel, int index) {
        ((ColorItemHolder) panel.bgList.findViewHolderForAdapterPosition(index)).backgroundView.performClick();
    }

    /** Of the swatches shown, only the one at index is selected, and its ring has a size. */
    private static void assertRing(BrightnessPanel panel, int index) {
        for (int i = 0; i < panel.bgList.getChildCount(); i++) {
            ColorItemHolder holder = (ColorItemHolder) panel.bgList.getChildViewHolder(panel.bgList.getChildAt(i));
            assertEquals(holder.getAdapterPosition() == index, holder.selectorView.isSelected());
        }
        View ring = ((ColorItemHolder) panel.bgList.findViewHolderForAdapterPosition(index)).selectorView;
        assertTrue(ring.getWidth() > 0 && ring.getHeight() > 0);
    }

    private static int background(SuperActivity reader) {
        return ((ColorDrawable) reader.readcontent.getBackground()).getColor();
    }

    @Test
    public void eachSettingChangesThePageAtOnce() throws Exception {
        addLongChapter();
        SuperActivity reader = openFirstTime("1001");
        jumpTo(reader, 3);
        PageLoader loader = reader.pageLoader;
        int pages = loader.getCurrent().txtChapter.getPageCount();

        // a larger text lays the chapter out over more pages
        BrightnessPanel panel = themePanel(reader);
        for (int i = 0; i < 6; i++) {
            panel.findViewById(R.id.increasefont).performClick();
        }
        waitUntil(() -> loader.getChapterStatus() == TxtChapter.Status.FINISH);
        assertEquals(24, reader.readSettings.textSize);
        assertTrue(loader.getCurrent().txtChapter.getPageCount() > pages);

        // a theme colours the page; the ring moves from the current theme's swatch to its one
        assertRing(panel, reader.readSettings.theme);
        int chosen = reader.getResources().getColor(R.color.readbg2);
        pickTheme(panel, 2);
        settle(reader);
        assertRing(panel, 2);
        assertEquals(chosen, background(reader));
        assertEquals(chosen, loader.pageStyle.bgColor);
        panel.findViewById(R.id.close).performClick();

        // night mode takes the night theme, and leaving it brings the chosen one back
        tap(reader, 0.5f);
        reader.opetateSetting.nightLayout.performClick();
        assertTrue(AppSettings.isNightMode());
        assertEquals(reader.getResources().getColor(R.color.readbg6), loader.pageStyle.bgColor);
        reader.opetateSetting.nightLayout.performClick();
        assertFalse(AppSettings.isNightMode());
        assertEquals(chosen, loader.pageStyle.bgColor);
        settle(reader);

        // slide mode moves both pages over several frames
        assertTrue(reader.readcontent.pageAnim instanceof CoverAnimation);
        pagePanel(reader).mode4View.performClick();
        assertTrue(reader.readcontent.pageAnim instanceof SlideAnimation);
        settle(reader);
        int page = loader.pagePos;
        ReaderTest.drag(reader, 0.9f, 0.9f, true);
        assertTrue(reader.readcontent.pageAnim.animating);
        assertEquals(page, loader.pagePos);
        settle(reader);
        assertFalse(reader.readcontent.pageAnim.animating);
        assertEquals(page + 1, loader.pagePos);
    }

    @Test
    public void settingsHoldForTheNextStart() throws Exception {
        SuperActivity reader = openFirstTime("1001");
        BrightnessPanel panel = themePanel(reader);
        panel.findViewById(R.id.increasefont).performClick();
        pickTheme(panel, 3);
        panel.findViewById(R.id.close).performClick();
        pagePanel(reader).mode2View.performClick();
        settle(reader);
        ReaderTest.lastReader.pause().stop().destroy();

        // a new start of the app reads the settings back from the stored preferences
        Prefs.instance = null;
        Field instance = ReadSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SuperActivity again = openFromDetail("1002");
        assertEquals(19, again.readSettings.textSize);
        assertTrue(again.readcontent.pageAnim instanceof ScrollAnimation);
        assertEquals(again.getResources().getColor(R.color.readbg3), background(again));
        assertEquals(again.getResources().getColor(R.color.readbg3), again.pageLoader.pageStyle.bgColor);
        // the first-read guide showed only the first time
        assertEquals(View.GONE, again.operateGuide.getVisibility());
    }
}
