/*
 * Holds the tag cloud's geometry: item positions on a sphere, yaw and pitch with cached sines and
 * cosines, and the ranges used for colouring. updateRotation must run after yaw or pitch change,
 * or updateLayout will rotate, project and re-sort the items with stale values.
 */
package app.tagcloud;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagSphere {

    public static final float[] HIGHLIGHT_COLOR = new float[]{
            0.886f, 0.725f, 0.188f, 1.0f
    };

    public static final float[] DEFAULT_COLOR = new float[]{
            0.3f, 0.3f, 0.3f, 1.0f
    };

    /**
     * Degrees; updateRotation converts them to radians.
     */
    public float yaw;
    public float pitch;
    public List<TagCloudItem> items;
    public float sinYaw, cosYaw, sinPitch, cosPitch, sinRoll, cosRoll;
    public int radius;
    /**
     * Range of item index values, filled by TagCloudLayouter and read by applyColor.
     */
    public int maxZ, minZ;
    /**
     * Running depth bounds that updateLayout only widens; both start at 0.
     */
    public float maxDepth, minDepth;
    public float[] highlightColor;
    public float[] defaultColor;

    public TagSphere() {
        items = new ArrayList<>();
        radius = 3;
        highlightColor = HIGHLIGHT_COLOR;
        defaultColor = DEFAULT_COLOR;
    }

    public final void applyColor(TagCloudItem item) {
        int k = item.index;
        // An index at minZ gets the highlight colour and one at maxZ the default colour. With minZ
        // 0, maxZ 4 and index 2 the weight is 0.5, so red is 0.3*0.5 + 0.886*0.5 = 0.593. Equal
        // bounds give the default colour.
        float percentage = (minZ == maxZ) ? 1f : ((k - minZ) / (float) (maxZ - minZ));
        float[] color = {
                1.0f,
                defaultColor[0] * percentage + highlightColor[0] * (1.0f - percentage),
                defaultColor[1] * percentage + highlightColor[1] * (1.0f - percentage),
                defaultColor[2] * percentage + highlightColor[2] * (1.0f - percentage),
        };
        // Writes [1, r, g, b] into the last four slots; updateLayout later overwrites slot 0.
        System.arraycopy(color, 0, item.color, item.color.length - 4, 4);
    }

    public final void updateRotation() {
        sinYaw = (float) Math.sin(yaw * (Math.PI / 180.0f));
        cosYaw = (float) Math.cos(yaw * (Math.PI / 180.0f));
        sinPitch = (float) Math.sin(pitch * (Math.PI / 180.0f));
        cosPitch = (float) Math.cos(pitch * (Math.PI / 180.0f));
        // Roll is fixed at 0, so the roll step leaves x and y unchanged.
        sinRoll = (float) Math.sin(0 * Math.PI / 180.0f);
        cosRoll = (float) Math.cos(0 * Math.PI / 180.0f);
    }

    // 移动后更新位置
    public final void updateLayout() {
        for (int l = 0; l < items.size(); l++) {
            TagCloudItem item = items.get(l);
            // Rotates each item about the x axis by yaw and then about the y axis by pitch, and
            // writes the result back, so each call adds another rotation on top of the last.
            float x1 = item.position.x;
            float y1 = item.position.y;
            float z1 = item.position.z;
            float y2 = (y1 * cosYaw) - (z1 * sinYaw);
            float z2 = (y1 * sinYaw) + (z1 * cosYaw);
            float x2 = (x1 * cosPitch) + (z2 * sinPitch);
            float z3 = (z2 * cosPitch) - (x1 * sinPitch);
            float x3 = (x2 * cosRoll) - (y2 * sinRoll);
            float y3 = (x2 * sinRoll) + (y2 * cosRoll);
            item.position.x = x3;
            item.position.y = y3;
            item.position.z = z3;
            // Perspective scale is 2r/(2r+z): with r = 100 and z = 50 it is 0.8, so x = 100 maps
            // to screen x 80, while z = -100 gives scale 2.
            float scale = radius * 2 / (float) (radius * 2 + z3);
            int x4 = (int) ((x3 * scale));
            int y4 = (int) ((y3 * scale));
            item.screenPosition.x = x4;
            item.screenPosition.y = y4;
            item.scale = scale / 1f;

            maxDepth = Math.max(maxDepth, radius * 2 + z3);
            minDepth = Math.min(minDepth, radius * 2 + z3);
            // Nearer items, those with a smaller 2r+z, get a larger value in colour slot 0.
            float colorScale = 1.0f - (float) ((radius * 2 + z3 - minDepth) / (maxDepth - minDepth));
            item.color[0] = colorScale;
        }
        // item排序，缩放操作网zindex排列
        Collections.sort(items);

    }
}
