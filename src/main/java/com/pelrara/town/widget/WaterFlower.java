/*
 * Plays a short burst of eight bitmaps. Each call to draw paints all eight at their current
 * positions, then moves each one by its own fixed step, mostly upward and spreading sideways. The
 * frame counter and positions are shared state across draws. After 50 drawn frames, the next draw
 * resets them, hides the view and calls the listener. The bitmaps are decoded once, in the
 * constructor. Frames advance only as often as the view is redrawn.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelrara.town.R;

public class WaterFlower extends View {
    private Paint paint = new Paint();
    private Bitmap flower1, flower2, flower3, flower4, flower5, flower6, flower7, flower8;

    /**
     * Every flower starts at (5, 5) and returns there after each run.
     */
    private float flower1X = 5, flower2X = 5, flower3X = 5, flower4X = 5, flower5X = 5, flower6X = 5, flower7X = 5, flower8X = 5;
    private float flower1Y = 5, flower2Y = 5, flower3Y = 5, flower4Y = 5, flower5Y = 5, flower6Y = 5, flower7Y = 5, flower8Y = 5;
    /**
     * Called without a null check when the run ends, so setListener must run before the 51st draw.
     */
    private FinishListener listener;

    // remaining frames before the animation ends
    private int framesLeft = 50;

    public WaterFlower(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        // All eight bitmaps are decoded here and kept for the life of the view.
        flower1 = BitmapFactory.decodeResource(
                getContext().getResources(),
                R.drawable.water1);
        flower2 = BitmapFactory.decodeResource(
                getContext().getResources(),
                R.drawable.water2);
        flower3 = BitmapFactory.decodeResource(
                getContext().getResources(),
                R.drawable.water3);
        flower4 = BitmapFactory.decodeResource(
                getContext().getResources(),
                R.drawable.water4);
        flower5 = BitmapFactory.decodeResource(
                getContext().getResources(),
                R.drawable.water5);
        flower6 = BitmapFactory.decodeResource(
                getContext().getResources(),
                R.drawable.water6);
        flower7 = BitmapFactory.decodeResource(
                getContext().getResources(),
                R.drawable.water7);
        flower8 = BitmapFactory.decodeResource(
                getContext().getResources(),
                R.drawable.water8);
    }

    /**
     * Delegates with null attributes, so the same bitmaps are loaded.
     */
    public WaterFlower(Context context) {
        this(context, null);
    }

    public void setListener(FinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void draw(Canvas canvas) {
        // Post-decrement checks the old value, so 50 frames are drawn and the 51st call ends the
        // run. The counter and positions are reset so a later show runs the 50 frames again.
        if (framesLeft-- <= 0) {
            framesLeft = 50;
            flower1X = flower2X = flower3X = flower4X = flower5X = flower6X = flower7X = flower8X = 5;
            flower1Y = flower2Y = flower3Y = flower4Y = flower5Y = flower6Y = flower7Y = flower8Y = 5;
            // The view hides itself before notifying, so the listener sees it already GONE.
            setVisibility(GONE);
            listener.onFinish();
            return;
        }

        // Each flower is drawn, then moved by its step. For example, flower3 moves by (+1, -1.2)
        // per frame, so after 10 frames it sits at (15, -7); flower1 rises straight up and flower7
        // goes up and to the left.
        Matrix m0 = new Matrix();
        m0.setTranslate(flower1X, flower1Y);
        canvas.drawBitmap(flower1, m0, paint);
        flower1Y -= 1f;

        Matrix m1 = new Matrix();
        m1.setTranslate(flower2X, flower2Y);
        canvas.drawBitmap(flower2, m1, paint);
        flower2X += .2f;
        flower2Y -= .8f;

        Matrix m2 = new Matrix();
        m2.setTranslate(flower3X, flower3Y);
        canvas.drawBitmap(flower3, m2, paint);
        flower3X += 1f;
        flower3Y -= 1.2f;

        Matrix m3 = new Matrix();
        m3.setTranslate(flower4X, flower4Y);
        canvas.drawBitmap(flower4, m3, paint);
        flower4X += 1.2f;
        flower4Y -= 0.4f;

        Matrix m4 = new Matrix();
        m4.setTranslate(flower5X, flower5Y);
        canvas.drawBitmap(flower5, m4, paint);
        flower5Y -= .1f;

        Matrix m5 = new Matrix();
        m5.setTranslate(flower6X, flower6Y);
        canvas.drawBitmap(flower6, m5, paint);
        flower6Y -= 0.1f;

        Matrix m6 = new Matrix();
        m6.setTranslate(flower7X, flower7Y);
        canvas.drawBitmap(flower7, m6, paint);
        flower7X -= 1f;
        flower7Y -= 1f;

        Matrix m7 = new Matrix();
        m7.setTranslate(flower8X, flower8Y);
        canvas.drawBitmap(flower8, m7, paint);
        flower8X -= 1f;
        flower8Y -= 0.4f;
        // The base View drawing runs after the bitmaps, so anything it paints lands over them.
        super.draw(canvas);
    }

    /**
     * A class rather than an interface: callers subclass it and override onFinish, which does
     * nothing by default.
     */
    public static class FinishListener {
        public void onFinish() {
        }
    }
}
