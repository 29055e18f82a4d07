/*
 * Reads colours, sizes and segment settings from the XML attributes once. onDraw then paints the
 * outer disc, the inner disc and the ring segments in that order, and setSelect changes the
 * selected count and redraws.
 */
package com.sylelin.supercircleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled disc inside a ring. The ring is drawn in segments of selec_angle degrees from the top,
 * clockwise; when is_show_select is on, the first "select" segments take ring_color_select and the
 * rest ring_normal_color.
 */
public class SuperCircleView extends View {
    private int circleColor;
    private int maxCircleColor;
    private int ringSelectColor;
    private int ringNormalColor;
    /**
     * When this is 0, the inner disc's radius comes from the ring width instead.
     */
    private float minCircleRadius;
    private float ringWidth;
    /**
     * Degrees per segment; the default of 30 gives 12 segments.
     */
    private int selectAngle;
    private int select;
    private boolean showSelect;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public SuperCircleView(Context context) {
        this(context, null);
    }

    public SuperCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SuperCircleView);
        circleColor = array.getColor(R.styleable.SuperCircleView_circle_color, Color.WHITE);
        maxCircleColor = array.getColor(R.styleable.SuperCircleView_max_circle_color, Color.TRANSPARENT);
        ringSelectColor = array.getColor(R.styleable.SuperCircleView_ring_color_select, 0xFFF0602A);
        ringNormalColor = array.getColor(R.styleable.SuperCircleView_ring_normal_color, 0xFFE0E0E0);
        minCircleRadius = array.getDimension(R.styleable.SuperCircleView_min_circle_radio, 0);
        ringWidth = array.getDimension(R.styleable.SuperCircleView_ring_width, 10 * density);
        selectAngle = array.getInt(R.styleable.SuperCircleView_selec_angle, 30);
        select = array.getInt(R.styleable.SuperCircleView_select, 0);
        showSelect = array.getBoolean(R.styleable.SuperCircleView_is_show_select, true);
        array.recycle();
    }

    /**
     * Sets how many segments from the top are drawn in the selected colour.
     */
    public void setSelect(int select) {
        this.select = select;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float outer = Math.min(cx, cy);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(maxCircleColor);
        canvas.drawCircle(cx, cy, outer, paint);
        paint.setColor(circleColor);
        // For example, in a 200-px view with the default 10-dp ring at density 2, outer is 100 and
        // the inner disc's radius is 80, which leaves a band for the ring.
        canvas.drawCircle(cx, cy, minCircleRadius > 0 ? minCircleRadius : outer - ringWidth, paint);

        // The stroke is centred on its path, so the path sits half a ring width in; this keeps the
        // ring inside the outer radius.
        float r = outer - ringWidth / 2;
        ring.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        // An angle of 0 is treated as 1, which avoids dividing by zero. An angle of 7 gives 51
        // segments, leaving 3 degrees of the ring undrawn.
        int segments = 360 / Math.max(1, selectAngle);
        for (int i = 0; i < segments; i++) {
            // With select 4 and 30-degree segments, the first 120 degrees from the top take the
            // selected colour. A select above the segment count colours the whole ring.
            paint.setColor(showSelect && i < select ? ringSelectColor : ringNormalColor);
            // a one-degree gap between segments
            canvas.drawArc(ring, -90 + i * selectAngle, selectAngle - 1, false, paint);
        }
    }
}
