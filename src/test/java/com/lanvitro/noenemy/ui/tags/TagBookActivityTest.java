package com.lanvitro.noenemy.ui.tags;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.LocaleUtils;
import bookserver.BookServer;

@RunWith(RobolectricTestRunner.class)
// a tall screen, so every row of the list is laid out
@Config(qualifiers = "h1600dp")
public class TagBookActivityTest extends AppTestBase {

    @Test
    public void tagListsTheGendersBooksCarryingItAndOpensThem() throws Exception {
        LocaleUtils.language = "zh_cn";
        TagBookActivity a = start("文言", 1);
        waitUntil(() -> a.loading.getViewStatus() == 0);
        settle(a);
        assertEquals("文言", a.title.getText().toString());
        assertEquals(Arrays.asList("聊斋志异", "浮生六记", "搜神记", "柳毅传"), titles(a));
        a.bookList.getChildAt(2).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PresentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2004", next.getStringExtra("ID"));
    }

    @Test
    public void emptyOrFailedTagShowsTheErrorViewAndRetryLoadsIt() throws Exception {
        LocaleUtils.language = "zh_cn";
        // no female book carries 猴王
        TagBookActivity empty = start("猴王", 1);
        waitUntil(() -> empty.loading.getViewStatus() == 3);

        BookServer.down = true;
        TagBookActivity a = start("猴王", 0);
        waitUntil(() -> a.loading.getViewStatus() == 3);
        BookServer.down = false;
        a.loading.errorView.findViewById(R.id.retrybutton).performClick();
        waitUntil(() -> a.loading.getViewStatus() == 0);
        settle(a);
        assertEquals(Arrays.asList("西游记"), titles(a));
    }

    /** As the library's tags and the book detail page start it. */
    private static TagBookActivity start(String tag, int sex) {
        Intent intent = new Intent(RootApp.context, TagBookActivity.class).putExtra("KEY_CATE", tag).putExtra("KEY_SEX", sex);
        return Robolectric.buildActivity(TagBookActivity.class, intent).setup().get();
    }

    private static List<String> titles(TagBookActivity a) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < a.bookList.getChildCount(); i++) {
            titles.add(((TextView) a.bookList.getChildAt(i).findViewById(R.id.bookTitle)).getText().toString());
        }
        return titles;
    }
}
