/*
 * Shows one gender's home page: a banner, a "shuyou" book list and a hot book list, all behind a
 * MultipleStatusView that shows loading, error, no-network or content. initData and the retry
 * button both put the view into loading and ask the MainPresenter to load books for the gender
 * field, so gender must be set before the fragment initialises. As a MainView it receives either
 * showEmpty, which picks an error state, or showBooks. showBooks fills both lists, configures the
 * banner's fields and pager directly, then reveals the content. Clicks on search or on a book
 * report analytics events prefixed with the gender, then open another activity.
 */
package com.lanvitro.noenemy.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.MainPresenter;
import app.home.MainPresenterImpl;
import app.home.MainView;

import analytics.Analytics;

import butterknife.BindView;
import butterknife.OnClick;

import state.BannerHost;

import com.lanvitro.noenemy.base.BaseFragment;
import com.lanvitro.noenemy.network.bean.HomeBook;
import com.lanvitro.noenemy.network.bean.HomeBooks;
import com.lanvitro.noenemy.network.bean.HomeList;
import com.lanvitro.noenemy.network.bean.HomeTop;
import com.lanvitro.noenemy.ui.activity.FindingActivity;
import com.lanvitro.noenemy.ui.adapter.list.FriendsAdapter;
import com.lanvitro.noenemy.ui.adapter.list.WondfulAdapter;
import com.lanvitro.noenemy.ui.bookpresent.PresentActivity;
import com.lanvitro.noenemy.view.MultipleStatusView;
import com.lanvitro.noenemy.view.banner.Banner;
import com.wudiread.xssuper.R;

import contract.HomeBookClickListener;

import java.util.List;

import mvp.BasePresenter;

import transformer.BannerTransformer;

import app.ads.NetworkUtils;

public class HomeSonFragment extends BaseFragment implements MainView, HomeBookClickListener, BannerHost {

    @BindView( R.id.banner )
    public Banner banner;
    @BindView( R.id.friendsbooks )
    public RecyclerView friendsbooks;
    @BindView( R.id.wondfulbooks )
    public RecyclerView wondfulbooks;
    @BindView( R.id.loading )
    public MultipleStatusView loading;

    /**
     * Both adapters are created anew on every showBooks call; this fragment is passed to each as
     * its HomeBookClickListener.
     */
    public FriendsAdapter friendsAdapter;
    public WondfulAdapter wondfulAdapter;

    // 0 is male, 1 is female
    public int gender;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homeson;
    }

    @OnClick({R.id.searching})
    public void click(View view) {
        if (view.getId() == R.id.searching) {
            // The prefix is "f_" only when gender is 1; every other value yields "m_".
            Analytics.reportEventWithParam("home_index_click", "cs", (gender == 1 ? "f_" : "m_") + "search");
            FindingActivity.start(getContext());
        }
    }

    @Override
    public void initView(View view) {
        loading.showLoading();
        // Retry repeats the same request as initData, for the same gender, after switching back to
        // the loading view.
        loading.setOnRetryClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loading.showLoading();
                ( (MainPresenter ) presenter  ).loadBooks(gender);
            }
        } );
    }

    @Override
    public void initData() {
        loading.showLoading();
        ( (MainPresenter ) presenter  ).loadBooks(gender);
    }

    @Override
    public BasePresenter createPresenter() {
        // The returned object is later cast to MainPresenter in initData and in the retry
        // listener, so it must implement that interface.
        return new MainPresenterImpl();
    }

    @Override
    public void showEmpty() {
        // Which state is shown depends on NetworkUtils.isNetworkAvailable(): the error state when
        // a network is available, otherwise the no-network state.
        if ( NetworkUtils.isNetworkAvailable() ) {
            loading.showError();
        } else {
            loading.showNoNetwork();
        }
    }

    @Override
    public void showBooks(HomeBooks homebooks) {
        // If any of the three lists is missing, or the fragment has no context, the method returns
        // before touching the status view, so the loading state stays up. Empty lists, however,
        // pass this check.
        if ( homebooks.data == null ||
                homebooks.data.hot == null ||
                homebooks.data.banner == null ||
                homebooks.data.shuyou == null || getContext() == null ) {
         return;
        }
        HomeList list = homebooks.data;
        List<HomeTop> banners = list.banner;
        List<HomeBook> shuyou = list.shuyou;
        List<HomeBook> hotBooks = list.hot;

        friendsAdapter = new FriendsAdapter(this);
        friendsbooks.setAdapter(friendsAdapter);
        // This layout manager reports that it cannot scroll vertically, so the list never scrolls
        // on its own.
        friendsbooks.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The list is assigned to the adapter field directly, so notifyDataSetChanged is needed
        // for the rows to appear.
        friendsAdapter.friendBooks = shuyou;
        friendsAdapter.notifyDataSetChanged();
        wondfulAdapter = new WondfulAdapter(this);
        wondfulbooks.setAdapter(wondfulAdapter);
        wondfulbooks.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        wondfulAdapter.books = hotBooks;
        wondfulAdapter.notifyDataSetChanged();

        // fill the banner and build its indicators
        banner.autoPlay = true;
        BannerTransformer transformer = new BannerTransformer(2);
        // Clearing before addAll makes a repeated showBooks replace the banner items rather than
        // append to them.
        banner.items.clear();
        banner.items.addAll(banners);
        banner.bannerTransformer = transformer;
        int size = banners.size();
        banner.count = size;
        if (size > 0) {
            // Indicators are shown only when there are at least two banners; a single banner hides
            // them.
            int visibility = size > 1 ? View.VISIBLE : View.GONE;
            // Each style code shows its own indicator view. Styles 1 and 6 use indicator and 2
            // uses numIndicator. Styles 3, 4 and 5 also call setupTitle, using numIndicatorInside,
            // indicator and indicatorInside respectively.
            switch (banner.indicatorStyle) {
                case 1:
                case 6:
                    banner.indicator.setVisibility(visibility);
                    break;
                case 2:
                    banner.numIndicator.setVisibility(visibility);
                    break;
                case 3:
                    banner.numIndicatorInside.setVisibility(visibility);
                    banner.setupTitle();
                    break;
                case 4:
                    banner.indicator.setVisibility(visibility);
                    banner.setupTitle();
                    break;
                case 5:
                    banner.indicatorInside.setVisibility(visibility);
                    banner.setupTitle();
                    break;
                default:
                    break;
            }
            banner.defaultImage.setVisibility(View.GONE);
            int style = banner.indicatorStyle;
            // Image dot indicators are rebuilt for styles 1, 4, 5 and 6: old dots are cleared from
            // both containers, and one ImageView is made per banner, with only the first set to
            // the selected image.
            if (style == 1 || style == 4 || style == 5 || style == 6) {
                banner.indicatorImages.clear();
                banner.indicator.removeAllViews();
                banner.indicatorInside.removeAllViews();
                for (int i = 0; i < banner.count; i++) {
                    ImageView imageView = new ImageView(banner.context);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(banner.indicatorWidth, banner.indicatorHeight);
                    params.leftMargin = banner.indicatorMargin;
                    params.rightMargin = banner.indicatorMargin;
                    LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    wrapParams.leftMargin = banner.indicatorMargin;
                    wrapParams.rightMargin = banner.indicatorMargin;
                    imageView.setImageResource(i == 0 ? banner.indicatorSelectedRes : banner.indicatorUnselectedRes);
                    banner.indicatorImages.add(imageView);
                    int current = banner.indicatorStyle;
                    // Styles 1 and 4 place fixed-size dots in indicator, style 5 places them in
                    // indicatorInside, and style 6 places wrap-content dots in indicator.
                    if (current == 1 || current == 4) {
                        banner.indicator.addView(imageView, params);
                    } else if (current == 5) {
                        banner.indicatorInside.addView(imageView, params);
                    } else if (current == 6) {
                        banner.indicator.addView(imageView, wrapParams);
                    }
                }
                if (banner.indicatorGravity != -1) {
                    banner.indicator.setGravity(banner.indicatorGravity);
                }
            } else if (style == 3) {
                // The number indicator starts at the first page, e.g. "1/3" for three banners.
                banner.numIndicatorInside.setText("1/" + banner.count);
            } else if (style == 2) {
                banner.numIndicator.setText("1/" + banner.count);
            }
            if (banner.loop) {
                // With h = LOOP_PAGES / 2, the expression h - h % count + 1 is one past a multiple
                // of count, so the pager starts mid-range at offset 1 in a cycle, matching
                // lastPosition 1. For example, h = 500 and count = 3 give 500 - 2 + 1 = 499. count
                // is at least 1 here, so the modulo is defined.
                banner.currentItem = Banner.LOOP_PAGES / 2 - Banner.LOOP_PAGES / 2 % banner.count + 1;
                banner.lastPosition = 1;
            } else {
                banner.currentItem = 0;
                banner.lastPosition = 0;
            }
            // The adapter and page listener are created only once, so reloading does not register
            // the banner as a listener twice.
            if (banner.adapter == null) {
                banner.adapter = banner.new BannerPagerAdapter();
                banner.viewPager.addOnPageChangeListener(banner);
            }
            banner.viewPager.setAdapter(banner.adapter);
            // Setting the offscreen limit to count keeps all banner pages alive next to the
            // current one.
            banner.viewPager.setOffscreenPageLimit(banner.count);
            banner.viewPager.setCurrentItem(banner.currentItem);
            // Swiping is enabled only when the banner allows scrolling and there are at least two
            // items.
            banner.viewPager.setScrollable(banner.scrollable && banner.count > 1);
            banner.startAutoPlay();
        } else {
            // With no banners, only the default image is shown and no pager setup happens.
            banner.defaultImage.setVisibility(View.VISIBLE);
        }
        // The listener and the content state are set whether or not any banners exist.
        banner.listener = this;
        loading.showContent();
    }

    @Override
    public void onBookClick(HomeBook book, boolean isshuyou) {
        // Here gender 0 gives "m_" and any other value "f_". The second parameter carries the
        // book's _id, which is also passed to PresentActivity.
        Analytics.reportEventWithTwoParams("home_index_click_novel", "cs", (gender == 0 ? "m_" : "f_") + (isshuyou ? "shuyou" : "hot"), "novel_id", book._id);
        PresentActivity.start(getActivity(), book._id);
    }

}
