package com.minebex.park.view.draw;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * Records drawPath calls into svgPack instead of painting, and reports svgPack's size as its own.
 */
public class DrawCanvas extends Canvas {

    private SvgPack svgPack;
    private Matrix matrix;

    public DrawCanvas(SvgPack svgPack) {
        this.svgPack = svgPack;
        //初始化
        matrix = new Matrix();
    }

    /**
     * Mutates the caller's path into device coordinates before splitting it.
     */
    public void drawPath(Path path, Paint paint) {

        //获取矩阵
        //getMatrix(Matrix ctm) returns the current transform from model coordinates to device coordinates 返回目标坐标系 到 设备坐标系 的转换矩阵
        getMatrix(matrix);

        //当前Path转化成绝对坐标 进行缩放处理
        path.transform(matrix);

        //pathList
        PathPack pathPack = new PathPack();
        // The do-while always handles the first contour, even for an empty path; each contour
        // becomes one PathPackBean.
        PathMeasure measure = new PathMeasure(path, false);
        do {
            Path subPath = new Path();
            //存入变形后的subPath
            subPath.transform(matrix);
            measure.getSegment(0, measure.getLength(), subPath, true);
            // A no-op segment so getSegment output still renders on hardware-accelerated canvases
            // on older releases.
            subPath.rLineTo(0, 0);
            //getLength time and rect need sub path, not path
            PathPackBean pathPackBean = new PathPackBean(subPath);
            pathPack.addPathPackBean(pathPackBean);
        } while (measure.nextContour());
        //add
        svgPack.list.add(pathPack);
    }

    public int getHeight() {
        return svgPack.getHeight();
    }

    public int getWidth() {
        return svgPack.getWidth();
    }
}
