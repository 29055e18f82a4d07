/*
 * Lets a ValueAnimator move a PointF along a cubic Bézier curve. The two control points are fixed
 * at construction, and the animator supplies the start point, the end point and the fraction t.
 */
package com.pelrara.town.widget.icon;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator {

    /**
     * 三阶贝塞尔曲线的两个控制点
     */
    PointF control1;
    PointF control2;

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        // The animator's start and end values must be PointF, or the casts fail.
        return interpolate(t, (PointF) startValue, (PointF) endValue);
    }

    //控制点
    public BezierEvaluator(PointF control1, PointF control2){
        this.control1 = control1;
        this.control2 =control2;
    }

    /**
     * Builds a new point on each call: at t = 0 it equals b0, at t = 1 it equals b3, and at t =
     * 0.5 the weights are 1/8, 3/8, 3/8 and 1/8.
     */
    public PointF interpolate(float t, PointF b0, PointF b3) {
        //贝塞尔公式
        PointF point = new PointF();
        float t1 = 1.0f - t;
        //点x
        point.x = t1 * t1 * t1 * (b0.x) + 3 * t * t1 * t1 * (control1.x) + 3 * t * t * t1 * (control2.x) + t * t * t * (b3.x);
        //点y
        point.y = t1 * t1 * t1 * (b0.y) + 3 * t * t1 * t1 * (control1.y) + 3 * t * t * t1 * (control2.y) + t * t * t * (b3.y);
        return point;
    }
}
