/*
 * Rebuilds a TagCloudView's tag sphere from its adapter, writing straight into the view's and the
 * sphere's public fields. It sizes the sphere from the view bounds and creates one item and child
 * view per adapter position. It then spreads the items evenly over the sphere, colours and rotates
 * them, and asks the view to lay them out.
 */
package app.tagcloud;

import com.lanvitro.noenemy.view.tagcloudlib.TagClickListener;
import com.lanvitro.noenemy.view.tagcloudlib.TagCloudView;

public class TagCloudLayouter implements Runnable {
    public final TagCloudView view;

    public TagCloudLayouter(TagCloudView view) {
        this.view = view;
    }

    @Override
    public void run() {

        view.centerX = (view.getRight() - view.getLeft()) / 2;
        view.centerY = (view.getBottom() - view.getTop()) / 2;
        // The radius comes from the smaller half-dimension: a 600x400 view with radiusPercent 0.9
        // gives centre (300, 200) and radius min(270, 180) = 180.
        view.radius = Math.min(view.centerX * view.radiusPercent, view.centerY * view.radiusPercent);

        TagSphere sphere = view.sphere;
        sphere.radius = (int) view.radius;
        sphere.highlightColor = view.lightColor;
        sphere.defaultColor = view.darkColor;

        // Clearing both lists first keeps repeated runs from stacking duplicate tags.
        sphere.items.clear();
        view.removeAllViews();

        // 动态创建和布局 文本标签
        for (int k = 0; k < view.adapter.getCount(); k++) {
            // 初始化item布局文件
            TagCloudItem item = new TagCloudItem(0, 0, 0, 1f, view.adapter.getItemStyle(k));
            item.view = view.adapter.getView(view.getContext(), k, view);
            // 计算item布局文件的颜色
            sphere.applyColor(item);
            // 预处理三维坐标
            double x_ = Math.random() * Math.PI;
            // These random angles are overwritten by the even spread below, and the updateLayout
            // call in this loop uses whatever rotation the sphere already held.
            double z_ = Math.random() * Math.PI * 2;
            item.position.x = (int) (sphere.radius * Math.cos(z_) * Math.sin(x_));
            item.position.y = (int) (sphere.radius * Math.sin(z_) * Math.sin(x_));
            item.position.z = (int) (sphere.radius * Math.cos(x_));
            sphere.items.add(item);
            // 刷新标签
            sphere.updateLayout();

            // Keeps any listener the adapter set on its view, and adds one only when the cloud has
            // a tagClickListener.
            if (!item.view.hasOnClickListeners() && view.tagClickListener != null) {
                item.view.setOnClickListener(new TagClickListener(view, k));
            }
        }
        sphere.yaw = view.angleX;
        sphere.pitch = view.angleY;
        // 重新定位
        int c = sphere.items.size();
        for (int k = 1; k < (c + 1); k++) {
            // Spiral placement: for c = 4 the polar angle is acos of -0.75, -0.25, 0.25 and 0.75,
            // running from near one pole to near the other, and the azimuth is sqrt(c·π) times
            // that angle.
            double x_ = Math.acos(-1.0 + (2.0 * k - 1.0) / c);
            double z_ = Math.sqrt(c * Math.PI) * x_;
            sphere.items.get(k - 1).position.x = (int) (sphere.radius * Math.cos(z_) * Math.sin(x_));
            sphere.items.get(k - 1).position.y = (int) (sphere.radius * Math.sin(z_) * Math.sin(x_));
            sphere.items.get(k - 1).position.z = (int) (sphere.radius * Math.cos(x_));
        }

        // 计算透明度
        for (int k = 0; k < sphere.items.size(); k++) {
            // The colour range comes from each item's style index, not from depth; maxZ and minZ
            // carry over from earlier runs and start at 0.
            int zindex = sphere.items.get(k).index;
            sphere.maxZ = Math.max(sphere.maxZ, zindex);
            sphere.minZ = Math.min(sphere.minZ, zindex);
        }

        for (TagCloudItem item : sphere.items) {
            sphere.applyColor(item);
        }
        // 计算旋转
        sphere.updateRotation();
        // 刷新标签(同时排序)
        sphere.updateLayout();

        view.layoutTags();
    }
}
