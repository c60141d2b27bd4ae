/*
 * Builds a two-page home screen: a ViewPager holding two HomeSonFragment instances, with the page
 * matching the inherited isMale flag first and the other gender second, and a SlidingTab bound to
 * that pager. Titles, fragments and gender codes are all ordered by the same isMale test, so
 * position 0 is always the user's own gender. An analytics "home_index_show" event is reported
 * whenever a page is selected or the fragment becomes visible, with reportPageShow mapping the
 * page index back to a gender letter.
 */
package com.lanvitro.noenemy.ui.home;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;

import butterknife.BindView;

import com.lanvitro.noenemy.base.BaseFragment;
import com.lanvitro.noenemy.ui.adapter.CustomFragmentAdapter;
import com.lanvitro.noenemy.view.slide.SlidingTab;
import com.wudiread.xssuper.R;

import java.util.ArrayList;
import java.util.List;

import mvp.BasePresenter;

import app.settings.AppSettings;

public class HomeFragment extends BaseFragment<BasePresenter> {

    @BindView( R.id.tab )
    public SlidingTab tab;
    @BindView( R.id.pager )
    public ViewPager pager;

    public static final int FIRST_PAGE = 0;
    public List<String> titles = new ArrayList();

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        // Titles are added in the same order as the fragments below, so each tab label describes
        // the page at its position.
        titles.add(isMale ? getString(R.string.manrecommend) : getString(R.string.girlrecommend) );
        titles.add(isMale ? getString(R.string.girlrecommend) : getString(R.string.manrecommend) );
        List<Fragment> fragmentList = new ArrayList<>();
        // gender 0 is male, 1 is female
        HomeSonFragment fragment1 = new HomeSonFragment();
        // Page 0 gets the user's own gender code (0 male, 1 female) and page 1 the opposite;
        // HomeSonFragment reads this field when it loads its books.
        fragment1.gender = isMale ? 0 : 1;
        HomeSonFragment fragment2 = new HomeSonFragment();
        fragment2.gender = isMale ? 1 : 0;
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        CustomFragmentAdapter adapter = new CustomFragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        pager.setAdapter(adapter);
        tab.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only selection changes are reported; the initial page is covered by
                // setUserVisibleHint.
                reportPageShow(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Index 0 is treated as the user's own gender, taken from AppSettings.isSexMan(), and any
     * other index as the opposite. For example, a male user landing on index 1 reports "page_F".
     */
    public final void reportPageShow(int index) {
        boolean isman = AppSettings.isSexMan();
        if (index == FIRST_PAGE) {
            Analytics.reportEventWithParam("home_index_show", "cs", "page_" + (isman? "M":"F"));
        } else {
            Analytics.reportEventWithParam("home_index_show", "cs", "page_" + (isman? "F":"M"));
        }
    }

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before the view is created and bound, when pager is still
        // null. Such calls therefore report nothing.
        if (isVisibleToUser && pager != null) {
            reportPageShow(pager.getCurrentItem());
        }
    }
}
