/*
 * Builds one droplet view for each entry whose value is above zero, places each at one of four
 * fixed spots and bobs it up and down on a timer. setWaters rebuilds the children and stores tags
 * on each one: its list index, a starting direction and a speed. onLayout places each child by its
 * index and records its laid-out y. The floater runnable reads those tags every 50 ms, moves each
 * laid-out droplet and posts itself again. Attaching to a window starts that loop on the main
 * looper, and detaching removes it.
 */
package com.sylelin.supercircleview.waterview.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylelin.supercircleview.R;
import com.sylelin.supercircleview.waterview.model.WaterEntry;

import java.util.List;
import java.util.Random;

/**
 * Droplets that float up and down, one per entry, each showing its value. Tapping one removes it
 * and reports its value and its position in the list given to setWaters. An entry of 0 (already
 * collected) gets no droplet.
 */
public class WaterView extends FrameLayout {
    // where droplet n sits, as fractions of the free width and height (cycled past four)
    private static final float[][] SPOTS = {{0.05f, 0.6f}, {0.3f, 0.15f}, {0.7f, 0.15f}, {0.95f, 0.6f}};
    /**
     * Delay between floater steps. At 0.3 to 0.7 px per step, a droplet moves about 6 to 14 px per
     * second.
     */
    private static final long FRAME_MS = 50;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private onWaterClik waterClickListener;

    public interface onWaterClik {
        void onWaterClick(int number, int position);
    }

    public WaterView(Context context) {
        this(context, null);
    }

    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWaterClik(onWaterClik listener) {
        this.waterClickListener = listener;
    }

    public void setWaters(List<WaterEntry> waters) {
        removeAllViews();
        for (int i = 0; i < waters.size(); i++) {
            final int number = waters.get(i).getValue();
            final int position = i;
            // The skip comes after position is fixed, so positions still index the caller's list.
            // For example, values [5, 0, 3] give two droplets with positions 0 and 2, and the
            // second one takes SPOTS[2].
            if (number <= 0) continue;
            View drop = LayoutInflater.from(getContext()).inflate(R.layout.water_item, this, false);
            ((TextView) drop.findViewById(R.id.tv_water)).setText(String.valueOf(number));
            // The position also picks the droplet's spot in onLayout, so removing one droplet
            // leaves the others where they are.
            drop.setTag(R.string.type, position);
            drop.setTag(R.string.isUp, random.nextBoolean());
            // Pixels moved per floater step, drawn from [0.3, 0.7) once per droplet.
            drop.setTag(R.string.spd, 0.3f + random.nextFloat() * 0.4f);
            drop.setOnClickListener(v -> {
                // The view is removed before the listener is told, so a listener that calls
                // setWaters again starts from a view without this droplet.
                removeView(v);
                if (waterClickListener != null) waterClickListener.onWaterClick(number, position);
            });
            addView(drop);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View drop = getChildAt(i);
            // A position past three wraps round, e.g. position 5 uses SPOTS[1].
            float[] spot = SPOTS[(int) drop.getTag(R.string.type) % SPOTS.length];
            // The fraction applies to the width left after the droplet's own width, so the droplet
            // stays inside. At width 1000 with a droplet 100 wide, 0.95 gives x = 855 and a right
            // edge of 955.
            int x = (int) (spot[0] * (getWidth() - drop.getMeasuredWidth()));
            int y = (int) (spot[1] * (getHeight() - drop.getMeasuredHeight()));
            drop.layout(x, y, x + drop.getMeasuredWidth(), y + drop.getMeasuredHeight());
            // This is the anchor the floater measures the bounce from. Until a layout pass sets
            // it, the floater skips the droplet.
            drop.setTag(R.string.original_y, (float) y);
        }
    }

    // moves each droplet by its speed, turning round 6 dp above or below where it was laid out
    private final Runnable floater = new Runnable() {
        @Override
        public void run() {
            // The turning distance in pixels, e.g. 12 px at density 2.
            float range = 6 * getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View drop = getChildAt(i);
                Object base = drop.getTag(R.string.original_y);
                if (base == null) continue;
                boolean up = (boolean) drop.getTag(R.string.isUp);
                float y = drop.getY() + (up ? -1 : 1) * (float) drop.getTag(R.string.spd);
                // Only the direction flips here; the new y is still applied, so a droplet can pass
                // the range by up to one step before turning.
                if (Math.abs(y - (float) base) >= range) drop.setTag(R.string.isUp, !up);
                drop.setY(y);
            }
            // Posting again after the pass keeps a single loop running on the main thread, the
            // same thread that changes the children.
            handler.postDelayed(this, FRAME_MS);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted rather than run at once. The first pass can come before layout, which is why
        // droplets without an anchor are skipped.
        handler.post(floater);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops the loop; a later attach starts it again.
        handler.removeCallbacks(floater);
    }
}
