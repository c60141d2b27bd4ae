package com.lanvitro.noenemy.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvitro.noenemy.network.bean.HomeTop;
import com.wudiread.xssuper.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.DisplayUtils;
import transformer.BannerTransformer;
import util.BookUtils;

/**
 * Image banner: pages through the images of its items, with a dot or "current/total" indicator,
 * and turns to the next page every delayTime ms while autoPlay is on. The owner fills the items,
 * the indicators and the pager itself (HomeSonFragment), then calls startAutoPlay.
 * In loop mode the pager has LOOP_PAGES pages and page p shows item (p - 1) mod count.
 */
public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {

    public static final int LOOP_PAGES = 5000;

    public final Context context;
    public final List<HomeTop> items = new ArrayList<>();
    public final List<ImageView> indicatorImages = new ArrayList<>();
    public final BannerViewPager viewPager;
    public final ImageView defaultImage;
    /**
     * Dots under the images (styles 1, 4, 6).
     */
    public final LinearLayout indicator;
    /**
     * "current/total" text at the bottom right (style 2).
     */
    public final TextView numIndicator;
    /**
     * Bar along the bottom edge shown by setupTitle; it holds the inside indicators.
     */
    public final LinearLayout titleBar;
    /**
     * Dots inside the bar (style 5).
     */
    public final LinearLayout indicatorInside;
    /**
     * "current/total" text inside the bar (style 3).
     */
    public final TextView numIndicatorInside;

    public BannerPagerAdapter adapter;
    public BannerTransformer bannerTransformer;
    /**
     * The page holding this banner; kept for it, the banner calls nothing on it.
     */
    public Object listener;

    /**
     * 1 dots, 2 number, 3 number in the bar, 4 dots and bar, 5 dots in the bar, 6 wrapped dots.
     */
    public int indicatorStyle = 1;
    public int indicatorWidth = DisplayUtils.dpToPx(6);
    public int indicatorHeight = DisplayUtils.dpToPx(6);
    public int indicatorMargin = DisplayUtils.dpToPx(4);
    public int indicatorSelectedRes = R.drawable.banner_dot_selected;
    public int indicatorUnselectedRes = R.drawable.banner_dot_unselected;
    /**
     * Gravity of the dot row, -1 to keep the default (centred).
     */
    public int indicatorGravity = -1;
    public int count;
    public int currentItem;
    public int lastPosition;
    public int delayTime = 3000;
    public boolean autoPlay = true;
    public boolean loop = true;
    public boolean scrollable = true;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Turns to the next page and plans the following turn.
     */
    public final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (!autoPlay || count <= 1 || adapter == null) {
                return;
            }
            if (loop) {
                if (currentItem + 1 >= LOOP_PAGES) {
                    // back to the same item near the middle before running off the end
                    currentItem = LOOP_PAGES / 2 - LOOP_PAGES / 2 % count + 1 + toRealPosition(currentItem);
                    viewPager.setCurrentItem(currentItem, false);
                }
                currentItem++;
            } else {
                currentItem = (currentItem + 1) % count;
            }
            viewPager.setCurrentItem(currentItem);
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        defaultImage = new ImageView(context);
        defaultImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        defaultImage.setImageResource(R.mipmap.defaultimg);
        addView(defaultImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int gap = DisplayUtils.dpToPx(8);
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setVisibility(GONE);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        indicatorParams.bottomMargin = gap;
        addView(indicator, indicatorParams);

        numIndicator = new TextView(context);
        numIndicator.setTextColor(ContextCompat.getColor(context, R.color.white));
        numIndicator.setVisibility(GONE);
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        numParams.setMargins(gap, gap, gap, gap);
        addView(numIndicator, numParams);

        titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        titleBar.setBackgroundColor(0x44000000);
        titleBar.setPadding(gap, gap / 2, gap, gap / 2);
        titleBar.setVisibility(GONE);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        indicatorInside = new LinearLayout(context);
        indicatorInside.setVisibility(GONE);
        titleBar.addView(indicatorInside);
        numIndicatorInside = new TextView(context);
        numIndicatorInside.setTextColor(ContextCompat.getColor(context, R.color.white));
        numIndicatorInside.setVisibility(GONE);
        titleBar.addView(numIndicatorInside);
    }

    /**
     * Shows the bar along the bottom edge that holds the inside indicators.
     */
    public void setupTitle() {
        titleBar.setVisibility(VISIBLE);
    }

    /**
     * (Re)starts the page turns; nothing turns with fewer than two items or autoPlay off.
     */
    public void startAutoPlay() {
        handler.removeCallbacks(playTask);
        if (autoPlay && count > 1) {
            handler.postDelayed(playTask, delayTime);
        }
    }

    public int toRealPosition(int position) {
        if (count == 0) {
            return 0;
        }
        int real = loop ? position - 1 : position;
        return (real % count + count) % count;
    }

    // a finger on the banner holds the page turns until it lifts
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(playTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Moves the selected dot and the "current/total" text to the shown item.
     */
    @Override
    public void onPageSelected(int position) {
        currentItem = position;
        if (count == 0) {
            return;
        }
        int real = toRealPosition(position);
        if (indicatorImages.size() == count) {
            indicatorImages.get(toRealPosition(lastPosition)).setImageResource(indicatorUnselectedRes);
            indicatorImages.get(real).setImageResource(indicatorSelectedRes);
        }
        lastPosition = position;
        String number = (real + 1) + "/" + count;
        numIndicator.setText(number);
        numIndicatorInside.setText(number);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * One image page per pager page; also puts the banner's page effect on the pager.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        public BannerPagerAdapter() {
            if (bannerTransformer != null) {
                viewPager.setPageTransformer(true, bannerTransformer);
            }
        }

        @Override
        public int getCount() {
            return loop && count > 0 ? LOOP_PAGES : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BookUtils.loadImage(items.get(toRealPosition(position)).tjImg, image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
