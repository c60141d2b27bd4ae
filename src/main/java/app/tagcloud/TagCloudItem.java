package app.tagcloud;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;

import app.geometry.Point3DF;

/**
 * 一个标签JavaBean
 */
public class TagCloudItem implements Comparable {
    /**
     * 三维坐标点
     */
    public Point3DF position;
    /**
     * 三维坐标点再格式化转化到二维坐标点
     */
    public PointF screenPosition;
    /**
     * 当前标签的 绘制颜色
     */
    public float[] color;
    /**
     * 字体大小系数
     */
    public float scale;
    public int index;
    /**
     * item 布局 视图
     */
    public View view;

    /**
     * Equal scales compare as 0. Sorting orders items by ascending scale, so the largest-scale
     * item comes last.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        TagCloudItem item = (TagCloudItem) o;
        return Float.compare(scale, item.scale);
    }

    public TagCloudItem() {
        this(0, 0, 0, 1f, 0);
    }

    public TagCloudItem(float x, float y, float z, float scale, int index) {
        position = new Point3DF(x, y, z);
        screenPosition = new PointF(0, 0);
        // TagSphere.applyColor replaces these four entries with its blend, and updateLayout then
        // overwrites entry 0 with a depth factor.
        color = new float[]{1.0f, 0.5f, 0.5f, 0.5f};
        this.scale = scale;
        this.index = index;
    }
}
