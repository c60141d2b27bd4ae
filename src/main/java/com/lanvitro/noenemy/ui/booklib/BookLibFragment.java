/*
 * Runs the book library screen: a two-page pager of BooklibSonFragment pages, one per gender, kept
 * in step with a segment tab bar, plus a row of six labels that choose which section the pages
 * show. A label click posts a LabelSelectEvent with that label's index on the default EventBus, so
 * each registered page switches section, and stores the same index in selectedIndex. selectedIndex
 * and the pager's current page together feed the show event sent to Analytics when a page is
 * selected, a label is clicked or the fragment becomes visible. The search view opens
 * FindingActivity.
 */
package com.lanvitro.noenemy.ui.booklib;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvitro.noenemy.base.BaseFragment;
import com.lanvitro.noenemy.ui.activity.FindingActivity;
import com.lanvitro.noenemy.ui.adapter.CustomFragmentAdapter;
import com.lanvitro.noenemy.view.tablayout.SegmentTabLayout;
import com.wudiread.xssuper.R;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import listener.OnTabSelectListener;

import mvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import app.model.LabelSelectEvent;

import app.settings.AppSettings;

public class BookLibFragment extends BaseFragment<BasePresenter> {

    @BindView(R.id.pager)
    public ViewPager pager;
    @BindView(R.id.tab)
    public SegmentTabLayout tab;
    @BindView(R.id.label1)
    public TextView label1;
    @BindView(R.id.label2)
    public TextView label2;
    @BindView(R.id.label3)
    public TextView label3;
    @BindView(R.id.label4)
    public TextView label4;
    @BindView(R.id.label5)
    public TextView label5;
    @BindView(R.id.label6)
    public TextView label6;
    /**
     * Tab titles in page order; the adapter and the tab bar both get this list.
     */
    public List<String> titles = new ArrayList<>();
    /**
     * The six labels in index order; a label's position here is the index it posts in
     * LabelSelectEvent and the value stored in selectedIndex.
     */
    public List<TextView> labelViews = new ArrayList<>();

    /**
     * Index of the highlighted label, 0 to 5; starts at 0 to match the label highlighted at the
     * end of initView, and picks the section name for tracking.
     */
    public int selectedIndex = 0;
    @Override
    public void initView(View view) {
        // Tab 0 is the reader's own gender and tab 1 the other, so titles, fragments and tracking
        // must keep this same order. Cleared first so a repeated initView keeps two tabs.
        titles.clear();
        titles.add(getString(isMale ? R.string.roleman : R.string.rolegirl));
        titles.add(getString(isMale ? R.string.rolegirl : R.string.roleman));

        ArrayList<Fragment> list = new ArrayList<>();
        BooklibSonFragment sonFragment1 = new BooklibSonFragment();
        // gender 0 is the male page and any other value the female one, as the page's trackClick
        // reads it; e.g. when isMale is false, page 0 gets gender 1.
        sonFragment1.gender = isMale ? 0 : 1;

        BooklibSonFragment sonFragment2 = new BooklibSonFragment();
        sonFragment2.gender = isMale ? 1 : 0;

        list.add(sonFragment1);
        list.add(sonFragment2);
        CustomFragmentAdapter adapter = new CustomFragmentAdapter(getChildFragmentManager(), list, titles);

        pager.setAdapter(adapter);
        tab.setTabData(titles.toArray(new String[titles.size()]));

        // Tab taps move the pager, and the page listener below moves the tab back, so swipes and
        // taps both end with tab and page on the same index.
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            // A tab tap, new or again, moves the pager to that gender's page.
            @Override
            public void onTabReselect(int position) {
                pager.setCurrentItem(position);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the show for the new page under the label highlighted at that moment,
                // then moves the tab bar to match.
                trackPageShow(position, getCurrentTypeName());
                tab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Cleared so a repeated initView keeps six entries and the indexes stay 0 to 5.
        labelViews.clear();
        labelViews.add(label1);
        labelViews.add(label2);
        labelViews.add(label3);
        labelViews.add(label4);
        labelViews.add(label5);
        labelViews.add(label6);
        // init is true here, so highlighting at startup sends no analytics event.
        highlightLabel(label1, true); // 默认选中第一个
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_booklib;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Maps selectedIndex to its section name: 0 gives astype and 3 gives astype3; an index outside
     * 0 to 5 keeps the astype default set before the switch.
     */
    public final String getCurrentTypeName() {
        String result = getString(R.string.astype);

        switch (selectedIndex) {
            case 0:
                result = getString(R.string.astype);
                break;
            case 1:
                result = getString(R.string.astype1);
                break;
            case 2:
                result = getString(R.string.astype2);
                break;
            case 3:
                result = getString(R.string.astype3);
                break;
            case 4:
                result = getString(R.string.astype4);
                break;
            case 5:
                result = getString(R.string.astype5);
                break;
        }
        return result;
    }

    /**
     * Picks the event by whether the page at pos is the male one: page 0 is the reader's own
     * gender, so a male reader on page 1 sends home_find_f_show and a female reader on page 1
     * sends home_find_m_show; typeName goes as the page parameter.
     */
    public final void trackPageShow(int pos, String typeName) {
        String cs;
        if (AppSettings.isSexMan()) {
            cs = pos == 0 ? "home_find_m_show" : "home_find_f_show";
        } else {
            cs = pos == 0 ? "home_find_f_show" : "home_find_m_show";
        }
        Analytics.reportEventWithParam(cs, "page", typeName);
    }

    /**
     * Walks all labels: only the one equal to view is selected and drawn in the medium typeface,
     * the rest are reset to the default; a view not in labelViews leaves none selected and
     * selectedIndex unchanged.
     */
    public final void highlightLabel(View view, boolean init) {
        for (int i = 0; i < labelViews.size(); i++) {
            TextView label = labelViews.get(i);
            label.setSelected(view == label);
            if (view == label) {
                selectedIndex = i;
                // Only user clicks report, using the page the pager is on at that moment.
                if (!init) {
                    trackPageShow(pager.getCurrentItem(), getCurrentTypeName());
                }
            }
            label.setTypeface(view == label ? Typeface.create("sans-serif-medium", Typeface.NORMAL) : Typeface.DEFAULT);
        }
    }

    /**
     * The six labels and the search view share this handler.
     */
    @OnClick({R.id.label1, R.id.label2, R.id.label3, R.id.label4, R.id.label5, R.id.label6, R.id.searching})
    public void click(View view) {
        switch (view.getId()) {
            // Search opens FindingActivity and changes no label selection.
            case  R.id.searching:
                FindingActivity.start(getContext());
                break;
            // Event index and highlight index must agree: label1 posts 0 and sits at position 0 of
            // labelViews, up to label6 at 5.
            case R.id.label1:
                EventBus.getDefault().post(new LabelSelectEvent(0));
                highlightLabel(view, false);
                break;
            case R.id.label2:
                EventBus.getDefault().post(new LabelSelectEvent(1));
                highlightLabel(view, false);
                break;
            case R.id.label3:
                EventBus.getDefault().post(new LabelSelectEvent(2));
                highlightLabel(view, false);
                break;
            case R.id.label4:
                EventBus.getDefault().post(new LabelSelectEvent(3));
                highlightLabel(view, false);
                break;
            case R.id.label5:
                EventBus.getDefault().post(new LabelSelectEvent(4));
                highlightLabel(view, false);
                break;
            case R.id.label6:
                EventBus.getDefault().post(new LabelSelectEvent(5));
                highlightLabel(view, false);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the views are bound, while pager is still null; then no show
        // is reported.
        if (isVisibleToUser && pager != null) {
            trackPageShow(pager.getCurrentItem(), getCurrentTypeName());
        }
    }
}
