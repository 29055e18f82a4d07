/*
 * RelativeLayout that clips both its own drawing and its children to a rounded rectangle covering
 * the whole view. The corner radius and an on/off switch come from XML attributes. From API 28 (P)
 * it clips the canvas to the rounded path. Below that it draws into an offscreen layer and masks
 * it with the path using DST_IN. Both draw and dispatchDraw build their shape through
 * buildRoundPath, which reuses one Path sized from the bounds set in onSizeChanged.
 */
package com.pelrara.town.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelrara.town.R;

public class RoundRelativeLayout extends RelativeLayout {
    private Path clipPath;
    private Paint paint;
    private RectF bounds;
    private float radius;
    private boolean clipEnabled;

    public RoundRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Missing attributes give a radius of 0, which means square corners, and leave clipping
        // on. The TypedArray is recycled right after reading, as the API requires.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        radius = array.getDimension(R.styleable.RoundRelativeLayout_radius, 0f);
        clipEnabled = array.getBoolean(R.styleable.RoundRelativeLayout_clipEnabled, true);
        array.recycle();
        clipPath = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        // DST_IN keeps existing pixels only where the path is painted, so drawing the path over
        // the layer erases everything outside the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // postInvalidate can be called from any thread. The new radius takes effect on the next
        // draw, because the path is rebuilt every time.
        this.postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds stay empty until the first size change, and every path and layer is sized
        // from them.
        bounds.set(0, 0, w, h);
    }

    /**
     * Each branch reaches super.draw through drawClipped or drawLegacy, which is why the
     * missing-super-call lint check is suppressed.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void draw(Canvas canvas) {
        // From API 28 the canvas is clipped directly; older versions use the offscreen layer with
        // a mask.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            drawClipped(canvas);
        } else {
            drawLegacy(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children get the same clip as the view itself, so they cannot paint past the rounded
        // corners.
        if (!clipEnabled) {
            super.dispatchDraw(canvas);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            dispatchDrawClipped(canvas);
        } else {
            dispatchDrawLegacy(canvas);
        }
    }

    private void drawLegacy(Canvas canvas) {
        if (!clipEnabled) {
            super.draw(canvas);
            return;
        }
        // The layer confines the mask to this view's own pixels; without it, DST_IN would also
        // erase what the parent drew beneath.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        canvas.drawPath(buildRoundPath(), paint);
        canvas.restore();
    }

    private void drawClipped(Canvas canvas) {
        if (!clipEnabled) {
            super.draw(canvas);
            return;
        }
        canvas.save();

        canvas.clipPath(buildRoundPath());

        super.draw(canvas);

        canvas.restore();
    }

    private void dispatchDrawLegacy(Canvas canvas) {
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);

        super.dispatchDraw(canvas);

        canvas.drawPath(buildRoundPath(), paint);
        canvas.restore();
    }

    private void dispatchDrawClipped(Canvas canvas) {
        canvas.save();

        canvas.clipPath(buildRoundPath());

        super.dispatchDraw(canvas);

        canvas.restore();
    }

    private Path buildRoundPath() {
        // Reset first so that repeated draws do not stack rectangles in the shared path.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        return clipPath;
    }
}
