/*
 * GridView that measures to the full height of its rows so it can sit inside another scrolling
 * container, and uses a transparent selector. An optional listener is told when a touch starts on
 * empty grid space that maps to no item. Every other touch goes through normal GridView handling.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    public NoScrollGridView(Context context) {
        super(context);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid take all the height its content needs. The
        // shift by 2 keeps the value inside the bits a MeasureSpec reserves for size, since its
        // top two bits hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private OnTouchInvalidPositionListener touchInvalidListener;

    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(int action);
    }


    /**
     * Same effect as setOnTouchInvalidPositionListener; both assign the single listener field.
     */
    public void setmTouchInvalidPosListener(OnTouchInvalidPositionListener listener){
        touchInvalidListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchInvalidListener == null) {
            return super.onTouchEvent(ev);

        }
        if (!isEnabled()) {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        // Only a down event outside every item reaches the listener. The grid still processes that
        // event first, and the listener's return value decides whether the gesture counts as
        // consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && position == AdapterView.INVALID_POSITION) {
            super.onTouchEvent(ev);
            return touchInvalidListener.onTouchInvalidPosition(ev.getActionMasked());
        }
        return super.onTouchEvent(ev);
    }
    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        touchInvalidListener = listener;
    }
}
