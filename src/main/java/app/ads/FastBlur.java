package app.ads;

import android.graphics.Bitmap;

/**
 * Blurs a picture, such as a book cover shown behind the detail page's header.
 */
public class FastBlur {

    /**
     * Returns a blurred copy of the bitmap; the bitmap itself is left as it is. Each pixel becomes
     * the mean of the pixels up to radius away, first along the row, then along the column (a box
     * blur), run twice so the result is smoother.
     */
    public static Bitmap blur(Bitmap bitmap, int radius) {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            boxPass(pixels, buffer, w, h, radius, true);
            boxPass(buffer, pixels, w, h, radius, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * One pass over every row (horizontal) or every column: a running sum over the window
     * [i - radius, i + radius], with the edge pixels repeated past the border.
     */
    private static void boxPass(int[] src, int[] dst, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int first = horizontal ? line * w : line;
            int last = first + (length - 1) * step;
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[first + Math.min(Math.max(i, 0), length - 1) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[first + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                // slide the window one pixel on: drop its first pixel, take the next one in
                int out = src[Math.max(first + (i - radius) * step, first)];
                int in = src[Math.min(first + (i + radius + 1) * step, last)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
