package com.lanvitro.noenemy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.DisplayUtils;

/**
 * Five stars in a row; tapping a star lights it and the ones before it and reports the rating.
 */
public class RatingView extends LinearLayout {

    public static final int STARS = 5;

    /**
     * Told the rating as the tapped star's index, 0 for one star up to 4 for five stars.
     */
    public interface RatingListener {
        void onRating(int rating);
    }

    public RatingListener ratingListener;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = DisplayUtils.dpToPx(36);
        int margin = DisplayUtils.dpToPx(4);
        for (int i = 0; i < STARS; i++) {
            final int index = i;
            ImageView star = new ImageView(context);
            star.setImageResource(android.R.drawable.btn_star_big_off);
            star.setOnClickListener(v -> setRating(index));
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            addView(star, params);
        }
    }

    public void setRatingBarListener(RatingListener listener) {
        this.ratingListener = listener;
    }

    public void setRating(int rating) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i <= rating
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
        if (ratingListener != null) {
            ratingListener.onRating(rating);
        }
    }
}
