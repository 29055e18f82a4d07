/*
 * Draws a thin, translucent white arc and eleven ticks, centred and sized to the smaller half of
 * the view, every time the view draws.
 */
package com.sylelin.supercircleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A gauge dial: a 240-degree arc opening at the bottom, with a tick every 24 degrees.
 */
public class DashboardView extends View {
    /**
     * Angles run clockwise from 3 o'clock, so starting at 150 and sweeping 240 ends at 30 degrees,
     * which leaves the 120-degree gap at the bottom.
     */
    private static final float START = 150, SWEEP = 240;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x66FFFFFF);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Subtracting the stroke width keeps the stroke inside the view.
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        arc.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(arc, START, SWEEP, false, paint);
        float tick = r / 10;
        for (int i = 0; i <= 10; i++) {
            // The ticks for i = 0 and i = 10 sit on the arc's ends; i = 5 gives 270 degrees,
            // straight up.
            double angle = Math.toRadians(START + SWEEP * i / 10);
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            canvas.drawLine(cx + (r - tick) * cos, cy + (r - tick) * sin, cx + r * cos, cy + r * sin, paint);
        }
    }
}
