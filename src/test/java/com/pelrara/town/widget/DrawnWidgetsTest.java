/*
 * Renders the custom widgets into real bitmaps under native graphics mode, then checks pixels,
 * shader matrices, measured sizes, item offsets and touch callbacks. size() gives a view an exact
 * measure and layout, and drawn() paints it onto a new ARGB_8888 bitmap. Widgets whose state moves
 * on with each draw are stepped by calling drawn() repeatedly, while those driven by animations
 * are advanced by idling the main looper.
 */
package com.pelrara.town.widget;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.TestSupport;
import com.pelrara.town.widget.icon.LoveLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The drawn widgets of com.pelrara.town.widget, each by the rule its code states. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawnWidgetsTest {
    private Application app;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static void size(View view, int w, int h) {
        // EXACTLY specs ask for the given size, though a view's own onMeasure can still override
        // it, as the radar views below do.
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
    }

    private static Bitmap drawn(View view, int w, int h) {
        // A newly created bitmap is fully transparent, so any pixel the view does not paint reads
        // alpha 0.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void roundLayoutClipsItsCornersUnlessClipIsOff() {
        // The radius is given in px, so the 30-pixel corner does not depend on screen density.
        RoundRelativeLayout round = new RoundRelativeLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "30px").build());
        round.setBackgroundColor(Color.RED);
        size(round, 100, 100);
        Bitmap clipped = drawn(round, 100, 100);
        // The corner arc is centred at (30, 30) and pixel (1, 1) lies sqrt(29² + 29²) ≈ 41 > 30
        // from it, so clipping leaves it transparent while the centre keeps the red background.
        assertEquals(0, Color.alpha(clipped.getPixel(1, 1)));
        assertEquals(Color.RED, clipped.getPixel(50, 50));

        RoundRelativeLayout square = new RoundRelativeLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radius, "30px").addAttribute(R.attr.clipEnabled, "false").build());
        square.setBackgroundColor(Color.RED);
        View child = new View(app);
        child.setBackgroundColor(Color.BLUE);
        square.addView(child, new ViewGroup.LayoutParams(100, 100));
        size(square, 100, 100);
        // the child is not clipped either
        assertEquals(Color.BLUE, drawn(square, 100, 100).getPixel(1, 1));
    }

    @Test
    public void waterFlowerDrawsFiftyFramesThenHidesAndReportsOnce() {
        WaterFlower flower = new WaterFlower(app, Robolectric.buildAttributeSet().build());
        // A one-element array lets the anonymous listener increment a counter held by the test
        // method.
        int[] finished = {0};
        flower.setListener(new WaterFlower.FinishListener() {
            @Override
            public void onFinish() {
                finished[0]++;
            }
        });
        Bitmap frame = drawn(flower, 100, 100);
        // its first droplet (water1) starts at (5, 5)
        assertNotEquals(0, Color.alpha(frame.getPixel(10, 10)));
        // Counting the first draw, this makes 50 draws in all, and the view is still visible with
        // nothing reported.
        for (int i = 1; i < 50; i++) drawn(flower, 100, 100);
        assertEquals(0, finished[0]);
        assertEquals(View.VISIBLE, flower.getVisibility());
        // The 51st draw ends the run: it reports once and sets the view to GONE.
        drawn(flower, 100, 100);
        assertEquals(1, finished[0]);
        assertEquals(View.GONE, flower.getVisibility());
        // the frame count and the positions start again
        assertTrue(frame.sameAs(drawn(flower, 100, 100)));
        // The comparison above was draw 1 of the new run, so these 49 make 50 again, which is
        // still short of a second report.
        for (int i = 1; i < 50; i++) drawn(flower, 100, 100);
        assertEquals(1, finished[0]);
        // the one-argument constructor decodes the bitmaps too
        assertTrue(frame.sameAs(drawn(new WaterFlower(app), 100, 100)));

        // the particles gather at the view's centre
        PowerCollectAnim power = new PowerCollectAnim(app, Robolectric.buildAttributeSet().build());
        // The 400x400 drawing differs from an empty bitmap, so at least one particle is painted.
        size(power, 400, 400);
        assertFalse(drawn(power, 400, 400).sameAs(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void loveLayoutRemovesEachHeartWhenItsFlightEnds() {
        LoveLayout love = new LoveLayout(app, Robolectric.buildAttributeSet().build());
        int[] finished = {0};
        // Each heart gets its own end callback, and both hearts become children at once.
        love.addHeart(() -> finished[0]++);
        love.addHeart(() -> finished[0]++);
        assertEquals(2, love.getChildCount());
        // 2100 ms of main-looper time lets both flights end, and each end runs its callback and
        // removes its heart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(2, finished[0]);
        assertEquals(0, love.getChildCount());
    }

    @Test
    public void flashTextShimmerMovesByAWidthTwentiethAndWrapsPastTwoWidths() {
        FlashTextView flash = new FlashTextView(app);
        flash.setText("领取金币");
        // At a width of 200 the shimmer step is 200 / 20 = 10 pixels per draw.
        size(flash, 200, 40);
        Matrix local = new Matrix();
        float[] values = new float[9];
        drawn(flash, 200, 40);
        // After one draw the shader's local matrix is translated by one step, 10, on x.
        flash.getPaint().getShader().getLocalMatrix(local);
        local.getValues(values);
        assertEquals(10f, values[Matrix.MTRANS_X], 0f);
        // That makes 41 draws in all. At 10 per draw the translation reaches 400, two widths, on
        // the 40th, and the 41st would pass it, so it wraps to -200, minus one width.
        for (int i = 0; i < 40; i++) drawn(flash, 200, 40);
        flash.getPaint().getShader().getLocalMatrix(local);
        local.getValues(values);
        assertEquals(-200f, values[Matrix.MTRANS_X], 0f);
    }

    @Test
    public void radarsKeepTheirOwnSizeAndTakeOnlyTwoDirections() {
        float density = app.getResources().getDisplayMetrics().density;
        RadarView radar = new RadarView(app, Robolectric.buildAttributeSet().build());
        size(radar, 50, 50);
        // Although laid out at 50x50, RadarView measures itself to 199 dp, which is scaled by the
        // display density and truncated to an int.
        assertEquals((int) (199 * density), radar.getMeasuredWidth());
        // The instance initializer of the anonymous subclass sizes the view at 50x50 during
        // construction, yet the one-argument constructor's view still measures 520 px.
        assertEquals(520, new RadarVirusView(app) {{ size(this, 50, 50); }}.getMeasuredHeight());
        RadarVirusView virus = new RadarVirusView(app, Robolectric.buildAttributeSet().build());
        size(virus, 50, 50);
        // setViewSize requests a new layout, and the next measure takes its 520 from it.
        virus.setViewSize(520);
        assertTrue(virus.isLayoutRequested());
        size(virus, 50, 50);
        assertEquals(520, virus.getMeasuredWidth());
        // the sweep is centred as in a view made at that size
        RadarVirusView made = new RadarVirusView(app) {{ size(this, 50, 50); }};
        // Both views are drawn on 520x520 bitmaps so that their whole area is compared.
        Bitmap plain = drawn(made, 520, 520);
        assertTrue(plain.sameAs(drawn(virus, 520, 520)));
        // the virus dots show with the progress
        made.setProgress(1000);
        // With progress 1000 the drawing no longer matches the frame drawn without progress.
        assertFalse(plain.sameAs(drawn(made, 520, 520)));
        // Every offset from randomOffsets(200, 300) stays within 300 on either side of zero.
        for (int offset : RadarVirusView.randomOffsets(200, 300)) assertTrue(Math.abs(offset) <= 300);

        // Directions -1 and 1 are accepted, while 0 must throw IllegalArgumentException, and
        // fail() catches the case where it does not.
        radar.setDirection(-1);
        virus.setDirection(1);
        try {
            radar.setDirection(0);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void spaceDecorationSetsFirstLastAndOtherItems() {
        SpaceItemDecoration space = new SpaceItemDecoration(1, 2, 3, 4, 5);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Three items give a first, a middle and a last position.
                return 3;
            }
        });
        // Laying out at 100x300 creates the three children that getChildAt reads below.
        size(list, 100, 300);
        List<Rect> offsets = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Rect out = new Rect(9, 9, 9, 9);
            space.getItemOffsets(out, list.getChildAt(i), list, new RecyclerView.State());
            offsets.add(out);
        }
        // Rect prints as (left, top - right, bottom). The first item gets left 1, no item gets a
        // top, the first two get right 4 and bottom 5, and the last gets right 2 and bottom 3;
        // because each out rect was seeded with 9s, every field must have been written.
        assertEquals("[Rect(1, 0 - 4, 5), Rect(0, 0 - 4, 5), Rect(0, 0 - 2, 3)]", offsets.toString());
    }

    @Test
    public void gridReportsTouchesOutsideItsItems() {
        NoScrollGridView grid = new NoScrollGridView(app);
        // Two one-line items fill only the top of the 600-pixel grid.
        grid.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        size(grid, 200, 600);
        List<Integer> outside = new ArrayList<>();
        grid.setOnTouchInvalidPositionListener(action -> outside.add(action));
        long now = SystemClock.uptimeMillis();
        // A DOWN at y = 590, below both items, is reported with its action (ACTION_DOWN, 0) and is
        // still consumed.
        assertTrue(grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 590, 0)));
        // A DOWN at y = 5 lands on an item and reports nothing, so the list holds a single 0.
        grid.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 5, 0));
        assertEquals("[0]", outside.toString());
        // the grid takes the whole height its items need, however little the parent offers
        grid.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.AT_MOST));
        assertTrue(grid.getMeasuredHeight() > 10);
    }
}
