/*
 * Square radar face that draws a dark disc, three white rings, crosshairs and a sweep gradient,
 * and reveals up to 15 white dots as a progress value grows. The 15 x and y offsets are chosen
 * once in initPaints, so the dots stay in place for the view's life. setProgress stores the value
 * and redraws. onDraw shows 2 dots above 100, 5 above 200, 9 above 300, 11 above 500 and all 15
 * above 800. Size defaults to 520 px, or 199 dp from XML, and setViewSize can replace it.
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

public class RadarVirusView extends FrameLayout {

    private int size = 520;

    private Paint strokePaint;
    private Paint fillPaint;
    private Paint sweepPaint;
    private Paint dotPaint;
    private Shader sweepShader;
    private Context context;
    //Обрабатывает повороты
    private Matrix rotationMatrix;

    //Работает ли радар?
    public boolean running = false;

    private int progress = 0;
    //Направление развертки
    private int direction = 1;

    private boolean sweepEnabled = true;

    public RadarVirusView(Context ctx) {
        super(ctx);
        this.context = ctx;
        initPaints();
    }

    public RadarVirusView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // The size must be known before initPaints, because the sweep gradient is centered from
        // it.
        size = (int) DensityUtil.dpToPx( ctx, 199);
        this.context = ctx;
        initPaints();
    }

    private void initPaints() {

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
        //渐变
        sweepShader = new SweepGradient(size / 2, size / 2, 0, 0xFFFF1100);
        sweepPaint.setShader(sweepShader);

        dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);

        // Both arrays need at least 15 entries: onDraw indexes 0 through 10 directly, and its last
        // group runs to the array length.
        xOffsets = randomOffsets(15, 300);
        yOffsets = randomOffsets(15, 300);

    }

    private int[] xOffsets;
    private int[] yOffsets;

    /**
     * A new shader keeps the sweep centered on the new size, and requestLayout makes the parent
     * call onMeasure, which reports the new square.
     */
    public void setViewSize(int size){
        this.size = size;
        setMeasuredDimension(this.size, this.size);
        sweepShader = new SweepGradient(size / 2, size / 2, 0, 0xFFFF1100);
        sweepPaint.setShader(sweepShader);
        requestLayout();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int w, int h) {
        setMeasuredDimension(size, size);
    }

    /**
     * Returns count random offsets between -maxOffset and maxOffset.
     */
    public static int[] randomOffsets(int count, int maxOffset) {
        int[] offsets = new int[count];

        for (int i = 0; i < count; i++) {
            // Math.random() * 2 - 1 lies in [-1, 1), and the int cast truncates toward zero, so
            // with maxOffset 300 the values run from -300 to 299.
            offsets[i] = (int) (maxOffset * (Math.random() * 2 - 1));
        }

        return offsets;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Ring radii are size/2, size/2 - 100 and size/2 - 200 px. At 520 px they are 260, 160 and
        // 60, and at 400 px or less the innermost radius is not positive.
        canvas.drawCircle(size / 2, size / 2, size / 2, fillPaint);

        canvas.drawCircle(size / 2, size / 2, size / 2 - 100, strokePaint);
        canvas.drawCircle(size / 2, size / 2, size / 2 - 200, strokePaint);

        canvas.drawCircle(size / 2, size / 2, size / 2, strokePaint);

        canvas.drawLine(size / 2, 0, size / 2, size, strokePaint);
        canvas.drawLine(0, size / 2, size, size / 2, strokePaint);

        //0~100 progress

        //100~200 2
        if (progress > 100) {
            for (int i = 0; i < 2; i++) {
                canvas.drawCircle(size / 2 + xOffsets[i], size / 2 + yOffsets[i], 10, dotPaint);
            }
        }

        //200~300 3
        if (progress > 200) {
            for (int i = 2; i < 5; i++) {
                canvas.drawCircle(size / 2 + xOffsets[i], size / 2 + yOffsets[i], 10, dotPaint);
            }
        }

        //300~500 4
        if (progress > 300) {
            for (int i = 5; i < 9; i++) {
                canvas.drawCircle(size / 2 + xOffsets[i], size / 2 + yOffsets[i], 10, dotPaint);
            }
        }

        //500~800 2
        if (progress > 500) {
            for (int i = 9; i < 11; i++) {
                canvas.drawCircle(size / 2 + xOffsets[i], size / 2 + yOffsets[i], 10, dotPaint);
            }
        }

        //800~1000 4
        if (progress > 800) {
            for (int i = 11; i < xOffsets.length; i++) {
                canvas.drawCircle(size / 2 + xOffsets[i], size / 2 + yOffsets[i], 10, dotPaint);
            }
        }

        // The matrix is applied after the face and dots, so it transforms only the sweep circle
        // drawn next.
        canvas.concat(rotationMatrix);
        canvas.drawCircle(size / 2, size / 2, size / 2, sweepPaint);

        super.onDraw(canvas);
    }

    public @interface RADAR_DIRECTION {
    }

    public void setDirection(@RADAR_DIRECTION int direction) {
        // Only 1 and -1 are accepted; any other value throws before the field changes.
        if (direction != 1 && direction != -1)
            throw new IllegalArgumentException("Use @RADAR_DIRECTION constants only!");
        this.direction = direction;
    }

}
