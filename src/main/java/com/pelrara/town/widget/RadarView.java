/*
 * Fixed-size square frame layout that paints a circle filled with a sweep gradient. The size is
 * 520 px with the one-argument constructor and 199 dp when inflated from XML. onMeasure always
 * reports that square regardless of the parent's constraints.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelrara.town.util.DensityUtil;

public class RadarView extends FrameLayout {

    private int size = 520;

    private Paint strokePaint;
    private Paint fillPaint;
    private Paint sweepPaint;
    private Paint dotPaint;
    private Shader sweepShader;

    //Обрабатывает повороты
    private Matrix rotationMatrix;

    //Работает ли радар?
    public boolean running = false;

    private int frame = 0;
    //Направление развертки
    private int direction = 1;

    private boolean sweepEnabled = true;

    public RadarView(Context ctx) {
        super(ctx);
        initPaints();
    }

    public RadarView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // Only the XML constructor converts to dp. The size must be set before initPaints, because
        // the gradient's center is computed from it.
        size = (int) DensityUtil.dpToPx( ctx, 199);
        initPaints();
    }

    private void initPaints() {

        // Setting a background, even a transparent one, makes the framework call onDraw on this
        // FrameLayout, which it otherwise skips.
        setBackgroundColor(Color.TRANSPARENT);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(5);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);

        fillPaint = new Paint();
        fillPaint.setStrokeWidth(5);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0x99000000);

        sweepPaint = new Paint();
        sweepPaint.setColor(0x9D00FF00);
        sweepPaint.setAntiAlias(true);

        // Gradient centered on the view, raised 2 px, running from fully transparent to an opaque
        // color around the circle.
        sweepShader = new SweepGradient(size / 2, size / 2 - 2, 0, 0xff3476f0);
        sweepPaint.setShader(sweepShader);

        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    protected void onMeasure(int w, int h) {
        // Ignores the parent's measure specs, so layout width and height attributes do not change
        // the drawn size.
        setMeasuredDimension(size, size);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        canvas.concat(rotationMatrix);
        canvas.drawCircle(size / 2, size / 2, size / 2, sweepPaint);

        super.onDraw(canvas);
    }

    public @interface RADAR_DIRECTION {
    }

    /**
     * Only 1 and -1 are accepted; any other value throws before the field changes.
     */
    public void setDirection(@RADAR_DIRECTION int direction) {
        if (direction != 1 && direction != -1)
            throw new IllegalArgumentException("Use @RADAR_DIRECTION constants only!");
        this.direction = direction;
    }

}
