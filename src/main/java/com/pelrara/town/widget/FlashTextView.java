/*
 * Text view whose glyphs are painted with a horizontal white gradient that slides across the text,
 * giving a repeating shine. The gradient is built once in onSizeChanged from the first positive
 * width. Each onDraw then shifts it and schedules the next frame 100 ms later.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class FlashTextView extends AppCompatTextView {
    private int width = 0;
    private LinearGradient gradient;
    private int offset;
    private Matrix matrix;
    private Paint paint;

    public FlashTextView(Context context) {
        super(context);
    }

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // width stays 0 until a positive measured width arrives, so later size changes keep the
        // first gradient and its span.
        if (width == 0) {
            width = getMeasuredWidth();
            if (width > 0) {
                paint = getPaint();
                gradient = new LinearGradient(0, 0, width, 0,
                        new int[]{0x33ffffff, 0xffffffff, 0x33ffffff}, null, Shader.TileMode.CLAMP);
                paint.setShader(gradient);
                matrix = new Matrix();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (matrix != null) {
            // Each frame moves the shine by a twentieth of the width. For a width of 200 that is
            // 10 px, and once the offset passes 400 it jumps back to -200, so the bright band
            // restarts beyond the left edge.
            offset += (width / 20);

            if (offset > width * 2) {
                offset = -width;
            }

            matrix.setTranslate(offset, 0);
            gradient.setLocalMatrix(matrix);
            postInvalidateDelayed(100);
        }
    }
}
