/*
 * Animates the height of a content view between zero and a stored expanded height, and expand,
 * collapse and toggle pick the direction through the shared expanding flag before calling animate.
 * animate builds a float ValueAnimator whose frames write the value into the content view's layout
 * params, and whose start callback rewrites a title on the registered listener. expandedHeight
 * must be known before expanding; collapse fills it from the content view's measured height when
 * it is still zero or negative.
 */
package com.lanvitro.noenemy.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvitro.noenemy.ui.sorttype.TypeBookActivity;
import com.wudiread.xssuper.R;

public class ExpandLayout extends RelativeLayout {

    /**
     * Set to true when animate starts an animation.
     */
    public boolean animating;

    /**
     * Target height in pixels for the open state; it stays zero until a caller sets it or collapse
     * measures the content view.
     */
    public int expandedHeight;

    public static final int DEFAULT_STATE = 0;

    /**
     * 展开的内容（孩子）
     */
    public View contentView = this;

    /**
     * 展开或伸缩动画持续时间
     */
    public long animationDuration = 300;

    /**
     * Direction of the last requested animation; it starts true, so the first toggle collapses.
     */
    public boolean expanding = true;


    public interface OnExpandListener {
    }

    public OnExpandListener listener;

    public ExpandLayout(Context context) {
        this(context,null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置布局展开高度
     */
    public static void setViewHeight(View view, int height) {
        // Assumes the view already has layout params, as it does once added to a parent; the new
        // height applies on the next layout pass.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.requestLayout();
    }
    /**
     * 动画：expanding 为 true 时高度从 0 变到 expandedHeight，否则从 expandedHeight 变到 0
     * @param duration 持续时间
     */
    public final void animate(long duration) {
        // Half of duration is spent waiting and half animating, so 300 ms gives a 150 ms delay
        // followed by a 150 ms height change.
        ValueAnimator animator;
        if (expanding) {
        animator = ValueAnimator.ofFloat(DEFAULT_STATE,expandedHeight);
        } else {
        animator = ValueAnimator.ofFloat(expandedHeight,DEFAULT_STATE);
    }
        //动画改变时长
        animator.setDuration(duration/2);
//动画延迟时间
        animator.setStartDelay(duration/2);
        // Each frame truncates the animated float to whole pixels, so 149.7 becomes 149.
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setViewHeight(contentView, (int) value);
        });
        // 动画开始时更新分类标题（监听器由 TypeBookActivity 实现）
        animator.addListener(new Animator.AnimatorListener() {
        @Override
        //监听开始
        public void onAnimationStart(Animator animation) {
            // The listener is cast to TypeBookActivity, so any other OnExpandListener throws
            // ClassCastException here. sortIndex must be a valid index into the allcates array,
            // and an empty subCate shows the all-categories text.
            if (listener != null) {

                // expanding still holds the direction set before animate, so opening shows only
                // the sort label and closing adds the chosen main and sub category.
                if (expanding) {
                    ((TypeBookActivity)listener).choosType.setText(((TypeBookActivity)listener).getString(R.string.sort));
                } else {
                    ((TypeBookActivity)listener).choosType.setText(((TypeBookActivity)listener).getString(R.string.sort)+"-"+((TypeBookActivity)listener).getResources().getStringArray(R.array.allcates)[((TypeBookActivity)listener).sortIndex]+" · "+((TypeBookActivity)listener).getString(R.string.small) + "-" + (TextUtils.isEmpty(((TypeBookActivity)listener).subCate)?((TypeBookActivity)listener).getString(R.string.all_cates):((TypeBookActivity)listener).subCate));
                }
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    });
animator.start();
animating = true;
    }

    /**
     * 收起布局（高度从展开高度动画到 0）
     */
    public void collapse() {
        // Measures only once; later collapses reuse the stored height even if the content has
        // changed size.
        if(expandedHeight<=0){
            expandedHeight = contentView.getMeasuredHeight();
        }
        expanding = false;
        animate(animationDuration);
    }

    /**
     * 展开布局（高度从 0 动画到展开高度）
     */
    public void expand() {
        // Uses the stored expandedHeight; if it is still zero, every frame sets the height to 0
        // and the view stays shut.
        expanding = true;
        animate(animationDuration);
    }

    /**
     * 展开时收起，收起时展开
     */
    public void toggle() {
        if (expanding) {
            collapse();
        } else {
            expand();
        }
    }

    /**
     * Whether the layout is open, or opening.
     */
    public boolean isExpanded() {
        return expanding;
    }

    /**
     * Takes effect on the next expand, collapse or toggle; calling animate directly passes its own
     * duration instead.
     */
    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setListener(OnExpandListener listener) {
        this.listener = listener;
    }
}
