package util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lanvitro.noenemy.RootApp;
import com.wudiread.xssuper.R;

import java.util.Locale;

import app.ads.DisplayUtils;

/**
 * Book row helpers shared by the lists and the detail page: the texts for popularity, length and
 * score, and the cover images.
 */
public class BookUtils {

    /**
     * Popularity text, e.g. 1234 gives "1234人气" and 56000 "5.6万人气"; empty when there is none.
     */
    public static String formatAmount(int amount) {
        if (amount <= 0) {
            return "";
        }
        return String.format(RootApp.getResString(R.string.amountunit), tenThousands(amount));
    }

    /**
     * Length text, e.g. 8000 gives "8000字" and 356000 "35.6万字".
     */
    public static String formatTextNo(int textNo) {
        return String.format(RootApp.getResString(R.string.textunit), tenThousands(textNo));
    }

    /**
     * Score text with one decimal, e.g. 8.5 gives "8.5分".
     */
    public static String formatIndex(double bkIndex) {
        return String.format(RootApp.getResString(R.string.bkIndex), String.format(Locale.US, "%.1f", bkIndex));
    }

    // counts of ten thousand or more are written in units of ten thousand
    public static String tenThousands(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(RootApp.getResString(R.string.tenthousand), String.format(Locale.US, "%.1f", count / 10000f));
    }

    /**
     * A list cover: cropped, with 4 dp round corners; the default image while loading or when the
     * address fails.
     */
    public static void loadCover(String url, ImageView view) {
        Glide.with(RootApp.context).load(url).placeholder(R.mipmap.defaultimg).error(R.mipmap.defaultimg)
                .transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dpToPx(4))).into(view);
    }

    /**
     * A plain image, with the default image while loading or when the address fails.
     */
    public static void loadImage(String url, ImageView view) {
        Glide.with(RootApp.context).load(url).placeholder(R.mipmap.defaultimg).error(R.mipmap.defaultimg).into(view);
    }
}
