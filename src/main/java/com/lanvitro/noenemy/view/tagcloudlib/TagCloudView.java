package com.lanvitro.noenemy.view.tagcloudlib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.tagcloud.NullTagCloudAdapter;
import app.tagcloud.TagCloudItem;
import app.tagcloud.TagCloudLayouter;
import app.tagcloud.TagSphere;

/**
 * Tags on a turning 3-D sphere: nearer tags are larger and lighter. The sphere keeps turning by
 * angleX/angleY degrees a frame. The sphere is built (TagCloudLayouter) once the view has a size, and again when the adapter,
 * its data or the colours change.
 */
public class TagCloudView extends ViewGroup {

    /**
     * Click on a tag, when one is set.
     */
    public interface OnTagClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    public static final long FRAME_MS = 16;
    public static final float SPEED = 0.5f;

    public final TagSphere sphere = new TagSphere();
    public final TagCloudLayouter layouter = new TagCloudLayouter(this);
    public BaseTagAdapter adapter = new NullTagCloudAdapter();
    public OnTagClickListener tagClickListener;
    public float centerX;
    public float centerY;
    public float radius;
    /**
     * Sphere radius as a part of half the smaller side.
     */
    public float radiusPercent = 0.9f;
    /**
     * Colours as red, green, blue, alpha in 0..1.
     */
    public float[] lightColor = TagSphere.HIGHLIGHT_COLOR;
    public float[] darkColor = TagSphere.DEFAULT_COLOR;
    /**
     * Degrees the sphere turns each frame: angleX about the horizontal axis, angleY about the
     * vertical one.
     */
    public float angleX = SPEED;
    public float angleY = SPEED;

    /**
     * Turns the sphere one frame and plans the next.
     */
    public final Runnable turn = new Runnable() {
        @Override
        public void run() {
            rotate(angleX, angleY);
            postDelayed(this, FRAME_MS);
        }
    };

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseTagAdapter adapter) {
        this.adapter = adapter;
        adapter.listener = this;
        onChange();
    }

    public void setLightColor(int color) {
        lightColor = toColor(color);
        onChange();
    }

    public void setDarkColor(int color) {
        darkColor = toColor(color);
        onChange();
    }

    public static float[] toColor(int color) {
        return new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f};
    }

    /**
     * Rebuilds the sphere; waits for the size when the view has none yet.
     */
    public void onChange() {
        removeCallbacks(layouter);
        if (getWidth() > 0 && getHeight() > 0) {
            post(layouter);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onChange();
    }

    /**
     * Turns the sphere by the given degrees and moves the tags.
     */
    public void rotate(float yaw, float pitch) {
        if (sphere.items.isEmpty()) {
            return;
        }
        sphere.yaw = yaw;
        sphere.pitch = pitch;
        sphere.updateRotation();
        sphere.updateLayout();
        layoutTags();
    }

    /**
     * Puts each tag at its sphere place, scaled and coloured by its depth.
     */
    public void layoutTags() {
        for (TagCloudItem item : sphere.items) {
            View view = item.view;
            if (view.getParent() == null) {
                addView(view);
            }
            view.setScaleX(item.scale);
            view.setScaleY(item.scale);
            view.setTranslationZ(item.scale);
            float alpha = Math.max(0f, Math.min(1f, item.color[0]));
            int color = Color.argb((int) (alpha * 255), (int) (item.color[1] * 255), (int) (item.color[2] * 255), (int) (item.color[3] * 255));
            adapter.onThemeColorChanged(view, color, alpha);
            place(item);
        }
    }

    public void place(TagCloudItem item) {
        View view = item.view;
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        int left = (int) (centerX + item.screenPosition.x - w / 2f);
        int top = (int) (centerY + item.screenPosition.y - h / 2f);
        view.layout(left, top, left + w, top + h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (TagCloudItem item : sphere.items) {
            if (item.view.getParent() == this) {
                place(item);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(turn);
        postDelayed(turn, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        removeCallbacks(layouter);
        super.onDetachedFromWindow();
    }
}
