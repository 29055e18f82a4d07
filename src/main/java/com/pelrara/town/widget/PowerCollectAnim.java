/*
 * Custom view that draws five small colored dots moving toward the view's center from its diagonal
 * quadrants, one step per draw call. Each dot spawns 100 to 149 px from the center on each axis,
 * moves by a randomly chosen 4, 5 or 6 px per axis per frame, and respawns once it crosses the
 * center. The center comes from onSizeChanged, and draw places no dots until it is known. Nothing
 * in the class requests a redraw, so the dots advance only when something else invalidates the
 * view.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

public class PowerCollectAnim extends View {
    private Paint paint,greenPaint,bluePaint;
    private float centerX = 0;
    private float centerY = 0;
    private AnimListener listener;

    /**
     * A coordinate of 0 means the dot is not placed yet; draw fills each one on its first pass.
     */
    float circle1X = 0, circle1Y = 0;
    float circle2X = 0, circle2Y = 0;
    float circle3X = 0, circle3Y = 0;
    float circle4X = 0, circle4Y = 0;
    float circle5X = 0, circle5Y = 0;
    float spareX = 0, spareY = 0;
    /**
     * Step sizes in pixels per frame; getSpeed picks one at random for each axis move.
     */
    double speedA = 5;
    double speedB = 4;
    double speedC = 6;

    public PowerCollectAnim(Context context) {
        this(context, null);
    }

    public PowerCollectAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);

        bluePaint = new Paint();
        bluePaint.setColor(getResources().getColor(android.R.color.holo_blue_light));
        bluePaint.setAntiAlias(true);

        greenPaint = new Paint();
        greenPaint.setColor(getResources().getColor(android.R.color.holo_green_dark));
        greenPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
    }

    public void setListener(AnimListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 100 to 149 inclusive, since nextInt(50) yields 0 to 49.
     */
    private int getRandom() {
        return 100 + new Random().nextInt(50);
    }

    private double getSpeed() {

        switch (new Random().nextInt(3)) {
            case 0: {
                return speedA;
            }
            case 1: {
                return speedB;
            }
            case 2: {
                return speedC;
            }

        }
        // nextInt(3) only yields 0, 1 or 2, so this return is reached only to satisfy the
        // compiler.
        return speedC;
    }


    @Override
    public void draw(Canvas canvas) {
        // Both center coordinates are 0 before the first size change, so no dot can be placed yet.
        if (centerX == 0 && centerY == 0) {
            super.draw(canvas);
            return;
        }
        if (circle1X == 0) {
            circle1X = centerX + getRandom();
        }
        if (circle1Y == 0) {
            circle1Y = centerY + getRandom();
        }
        if (circle2X == 0) {
            circle2X = centerX - getRandom();
        }
        if (circle2Y == 0) {
            circle2Y = centerY - getRandom();
        }
        if (circle3X == 0) {
            circle3X = centerX + getRandom();
        }
        if (circle3Y == 0) {
            circle3Y = centerY + getRandom();
        }
        if (circle4X == 0) {
            circle4X = centerX + getRandom();
        }
        if (circle4Y == 0) {
            circle4Y = centerY - getRandom();
        }
        if (circle5X == 0) {
            circle5X = centerX - getRandom();
        }
        if (circle5Y == 0) {
            circle5Y = centerY + getRandom();
        }
        // Dot 1 starts below and right of center and moves up and left, and x and y draw separate
        // random speeds. Once either coordinate passes the center, the dot respawns at new
        // offsets. Example with center (300,300): a spawn at (420,410) stepping 5 px reaches x
        // below 300 after 25 frames.
        if (circle1X < centerX || circle1Y < centerY) {
            int x = getRandom(), y = getRandom();
            circle1X = centerX + x;
            circle1Y = centerY + y;
        }
        circle1X -= getSpeed();
        circle1Y -= getSpeed();

        // Dot 2 mirrors dot 1: it starts above and left of center and moves down and right.
        if (circle2X > centerX || circle2Y > centerY) {
            int x = getRandom(), y = getRandom();
            circle2X = centerX - x;
            circle2Y = centerY - y;
        }
        circle2X += getSpeed();
        circle2Y += getSpeed();


        // Dot 3 follows the same below-right path as dot 1, with its own random offsets.
        if (circle3Y < centerY || circle3X < centerX) {
            int x = getRandom(), y = getRandom();
            circle3Y = centerY + y;
            circle3X = centerX + x;
        }
        circle3Y -= getSpeed();
        circle3X -= getSpeed();

        // Dot 4 comes from the upper right. The checks use <= and >=, so landing exactly on the
        // center also respawns it.
        if (circle4X <= centerX || circle4Y >= centerY) {
            int x = getRandom(), y = getRandom();
            circle4X = centerX + x;
            circle4Y = centerY - y;
        }
        circle4X -= getSpeed();
        circle4Y += getSpeed();


        // Dot 5 comes from the lower left and moves up and right.
        if (circle5X >= centerX || circle5Y <= centerY) {
            int x = getRandom(), y = getRandom();
            circle5X = centerX - x;
            circle5Y = centerY + y;
        }
        circle5X += getSpeed();
        circle5Y -= getSpeed();

        // Radii are 5 to 7 px. The dots are painted before super.draw, so any background the view
        // has is drawn over them.
        canvas.drawCircle(circle1X, circle1Y,6, greenPaint);
        canvas.drawCircle(circle2X, circle2Y, 5,bluePaint);
        canvas.drawCircle(circle4X, circle4Y, 5, greenPaint);
        canvas.drawCircle(circle5X, circle5Y, 6, bluePaint);
        canvas.drawCircle(circle3X, circle3Y, 7, greenPaint);
        super.draw(canvas);
    }

    public static class AnimListener {

    }
}
