package com.lanvitro.noenemy.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitro.noenemy.AppTestBase;
import com.lanvitro.noenemy.ui.activity.FindingActivity;
import com.lanvitro.noenemy.ui.activity.MainActivity;
import com.lanvitro.noenemy.ui.adapter.CustomFragmentAdapter;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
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
public class HomeTest extends AppTestBase {
    // the stand-in's books of each gender, most read first
    static final List<String> MALE = Arrays.asList("西游记", "三国演义", "水浒传", "史记", "封神演义", "虬髯客传");
    static final List<String> FEMALE = Arrays.asList("红楼梦", "聊斋志异", "白娘子永镇雷峰塔", "浮生六记", "搜神记", "柳毅传");

    @Test
    public void homePagesShowEachGendersBooksOpenThemAndFallBackToTheCache() throws Exception {
        LocaleUtils.language = "zh_cn";
        // a first start with the server down: no cache, so each page shows the error view
        BookServer.down = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.pagerAdapter.getItem(0);
        HomeSonFragment male = page(home, 0), female = page(home, 1);
        assertEquals(0, male.gender);
        assertEquals(1, female.gender);
        waitUntil(() -> male.loading.getViewStatus() == 3 && female.loading.getViewStatus() == 3);
        // the error view fills its page, a size the library's pages do not share
        settle(main);
        assertEquals(male.loading.getHeight(), male.loading.errorView.getHeight());

        // retry with the server back: the hot lists in the stand-in's order
        BookServer.down = false;
        male.loading.findViewById(R.id.retrybutton).performClick();
        female.loading.findViewById(R.id.retrybutton).performClick();
        waitUntil(() -> male.loading.getViewStatus() == 0 && female.loading.getViewStatus() == 0);
        settle(main);
        assertEquals(MALE, titles(male.wondfulbooks));
        assertEquals(FEMALE, titles(female.wondfulbooks));

        // switching page switches gender; a book opens its detail page, the icon opens search
        home.pager.setCurrentItem(1);
        settle(main);
        female.wondfulbooks.getChildAt(2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PresentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2006", next.getStringExtra("ID"));
        shadowOf(Looper.getMainLooper()).idle();
        female.getView().findViewById(R.id.searching).performClick();
        assertEquals(FindingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a later start with the server down shows the cached lists
        main.finish();
        BookServer.down = true;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home2 = (HomeFragment) again.pagerAdapter.getItem(0);
        HomeSonFragment male2 = page(home2, 0), female2 = page(home2, 1);
        waitUntil(() -> male2.loading.getViewStatus() == 0 && female2.loading.getViewStatus() == 0);
        settle(again);
        assertEquals(MALE, titles(male2.wondfulbooks));
        assertEquals(FEMALE, titles(female2.wondfulbooks));
    }

    private static HomeSonFragment page(HomeFragment home, int index) {
        return (HomeSonFragment) ((CustomFragmentAdapter) home.pager.getAdapter()).getItem(index);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.wondfulTitle)).getText().toString());
        }
        return titles;
    }
}
