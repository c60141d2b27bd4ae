/*
 * Holds default colors, sizes and typeface for an indicator seek bar. The size fields are computed
 * in pixels from the context's display metrics.
 */
package ui.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import util.DensityUtils;

/**
 * 用于设置IndicatorSeekBar风格以及个别属性。
 */
public class IndicatorStyle {
    public final Context context;

    public IndicatorStyle(Context context) {
        this.context = context;
        // Scaled density times 14 plus 0.5, truncated to int, rounds to the nearest pixel: at a
        // density of 2.75 it gives 38.5 + 0.5 = 39.
        textSize=(int) (context.getResources().getDisplayMetrics().scaledDensity*14+0.5F);
        trackHeight = DensityUtils.dpToPx(context,2);
        thumbStrokeWidth = DensityUtils.dpToPx(context,2);
        indicatorMargin= DensityUtils.dpToPx(context,10);
        tickTextSize=(int) (context.getResources().getDisplayMetrics().scaledDensity*13+0.5F);
        tickTextMargin= DensityUtils.dpToPx(context,14);
    }
    /**
     * Field initializers, including the zeros below, run before the constructor body, so the
     * constructor's values win for the size fields.
     */
    public int thumbColor = Color.parseColor("#FF4081");
    public int textColor = Color.parseColor("#FFFFFF");
    public int textSize = 0;
    public int trackHeight = 0;
    public int trackColor = Color.parseColor("#D7D7D7");
    public int thumbStrokeWidth=0;
    public int indicatorColor = Color.parseColor("#FF4081");
    public int tickColor = Color.parseColor("#FF4081");
    public int tickTextMargin = 0;
    public int progressColor = Color.parseColor("#FF4081");
    public int backgroundColor = Color.parseColor("#FF4081");
    public int tickTextSize = 0;
    public Typeface typeface = Typeface.DEFAULT;
    public int selectedColor = Color.parseColor("#FF4081");
    public int indicatorMargin=0;
}
