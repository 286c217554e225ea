/*
 * Wraps one sub-path together with its measured length and bounding rectangle, and computes both
 * once in the constructor.
 */
package com.minebex.park.view.draw;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.Region;

/**
 * 描述：切分位移后的分段子path
 */
public class PathPackBean {
    // 切分位移后的分段子path
    public Path path;

    public PathMeasure pathMeasure;

    public float length;

    // path的边界矩形
    private Rect rect;

    private static final Region region = new Region();
    //覆盖整个坐标范围的裁剪区域
    private static final Region regionRect = new Region(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);

    PathPackBean(Path subPath) {
        //Path
        path = subPath;
        //PathMeasure
        pathMeasure = new PathMeasure(path, false);
        length = pathMeasure.getLength();
        //Region
        region.setPath(path, regionRect);
        // The bounds come from the path's region clipped to the full int range, so no part of the
        // path is cut off.
        rect = region.getBounds();
    }
}
