package com.lanvitro.noenemy.ui.booklib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.ui.activity.MainActivity;
import com.lanvitro.noenemy.ui.adapter.CustomFragmentAdapter;
import com.lanvitro.noenemy.ui.rank.RankBookActivity;
import com.lanvitro.noenemy.ui.sorttype.TypeBookActivity;
import com.lanvitro.noenemy.ui.tags.TagBookActivity;
import com.wudiread.xssuper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.LocaleUtils;
import bookserver.BookServer;

@RunWith(RobolectricTestRunner.class)
public class BookLibTest extends AppTestBase {

    @Test
    public void libraryTabShowsEachGendersCategoriesTagsAndRanksAndOpensTheirLists() throws Exception {
        LocaleUtils.language = "zh_cn";
        // the server down at the start: each page shows the error view; retry loads it
        BookServer.down = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navView.setSelectedItemId(main.navView.getMenu().getItem(1).getItemId());
        BookLibFragment lib = (BookLibFragment) main.pagerAdapter.getItem(1);
        CustomFragmentAdapter pages = (CustomFragmentAdapter) lib.pager.getAdapter();
        BooklibSonFragment male = (BooklibSonFragment) pages.getItem(0), female = (BooklibSonFragment) pages.getItem(1);
        assertEquals(0, male.gender);
        assertEquals(1, female.gender);
        waitUntil(() -> male.loading.getViewStatus() == 3 && female.loading.getViewStatus() == 3);
        BookServer.down = false;
        male.loading.findViewById(R.id.retrybutton).performClick();
        female.loading.findViewById(R.id.retrybutton).performClick();
        waitUntil(() -> male.loading.getViewStatus() == 0 && female.loading.getViewStatus() == 0);
        settle(main);

        // label 1: the categories; 2-5: the hot tags, then the 题材, 风格 and 人物 tags the books carry; 6: the ranks
        assertEquals(Arrays.asList("历史", "武侠", "神魔"), texts(male.bookTypes, R.id.typeTitle));
        assertEquals(Arrays.asList("古言", "志怪", "传奇"), texts(female.bookTypes, R.id.typeTitle));
        tap(main, lib.label2);
        assertEquals(Arrays.asList("争霸", "英雄", "神话", "奇幻", "历史", "江湖", "侠客", "文言"), texts(male.bookLabels, R.id.labelTitle));
        assertEquals(Arrays.asList("文言", "爱情", "温情", "书生", "才女", "志怪", "奇幻", "神话"), texts(female.bookLabels, R.id.labelTitle));
        tap(main, lib.label3);
        assertEquals(Arrays.asList("历史", "争霸", "江湖", "神话", "爱情"), texts(male.bookLabels, R.id.labelTitle));
        assertEquals(Arrays.asList("神话", "志怪", "爱情", "家族", "婚恋"), texts(female.bookLabels, R.id.labelTitle));
        tap(main, lib.label4);
        assertEquals(Arrays.asList("热血", "权谋", "悲壮", "奇幻", "诙谐", "文言"), texts(male.bookLabels, R.id.labelTitle));
        tap(main, lib.label5);
        assertEquals(Arrays.asList("书生", "才女", "狐仙", "龙女"), texts(female.bookLabels, R.id.labelTitle));

        // a tag opens its list for the page's gender
        female.bookLabels.getChildAt(2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TagBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("狐仙", next.getStringExtra("KEY_CATE"));
        assertEquals(1, next.getIntExtra("KEY_SEX", -1));

        tap(main, lib.label6);
        assertEquals(View.GONE, male.bookLabels.getVisibility());
        List<String> ranks = Arrays.asList("人气榜", "好评榜", "完本榜", "新书榜");
        assertEquals(ranks, texts(male.bookRanks, R.id.rankTitle));
        assertEquals(ranks, texts(female.bookRanks, R.id.rankTitle));
        male.bookRanks.getChildAt(1).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(RankBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("KEY_CATE"));
        assertEquals("好评榜", next.getStringExtra("KEY_NAME"));
        assertEquals(0, next.getIntExtra("KEY_SEX", -1));

        tap(main, lib.label1);
        assertEquals(View.GONE, male.bookRanks.getVisibility());
        male.bookTypes.getChildAt(1).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(TypeBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("武侠", next.getStringExtra("KEY_CATE"));
        assertEquals(0, next.getIntExtra("KEY_SEX", -1));

        // its view made again, as a pager does for a page it has let go, it still has two tabs
        main.getSupportFragmentManager().beginTransaction().detach(lib).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(lib).commitNow();
        assertEquals(2, lib.tab.getChildCount());
    }

    private static void tap(MainActivity main, View label) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        label.performClick();
        settle(main);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
