package com.pelrara.town.main;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.pelrara.town.DataBean.WaterIcon;
import com.pelrara.town.R;
import com.pelrara.town.TestSupport;
import com.pelrara.town.WalletPrefs;
import com.pelrara.town.db.StepDataManager;
import com.pelrara.town.event.IntValue;
import com.pelrara.town.step.StepCounter;
import com.robinhood.ticker.TickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps from the device's step counter, and their exchange for coins. The Application is built
 * lazily, so that the device has its step counter before the app (which starts the step source)
 * comes up.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class WalkStepsTest {
    /**
     * Values from every IntValue event posted after start().
     */
    private final List<Integer> posted = new ArrayList<>();
    private Context app;
    private WalkFragment walk;
    private StepDataManager data;

    @Subscribe
    public void onSteps(IntValue value) {
        posted.add(value.getValue());
    }

    @Before
    public void setUp() {
        TestSupport.reset();
        WalkTab.clicksOn();
    }

    /** Starts the app, on a device with a step counter or without. */
    private void start(boolean stepCounter) {
        if (stepCounter) {
            // sensors are the device's: any sensor manager adds them before the app exists
            SensorManager device = (SensorManager) Shadow.newInstanceOf("android.hardware.SystemSensorManager");
            shadowOf(device).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        }
        FragmentActivity main = (FragmentActivity) TestSupport.launch().get();
        app = RuntimeEnvironment.getApplication();
        walk = WalkTab.of(main);
        data = StepDataManager.getInstance(app);
        // Registered after launch, so only events posted from here on are collected.
        EventBus.getDefault().register(this);
    }

    private void count(int sinceBoot) {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The value is the counter's total since boot, not the steps of this event.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER))
                .setValues(new float[]{sinceBoot}).build());
    }

    private static void seconds(int n) {
        ShadowLooper.idleMainLooper(n, TimeUnit.SECONDS);
    }

    private String shown() {
        return ((TickerView) walk.getView().findViewById(R.id.tv_step_number)).getText();
    }

    private String rate() {
        return ((TextView) walk.getView().findViewById(R.id.tv_change_money_describe)).getText().toString();
    }

    private int errorSteps() {
        // After 6 o'clock the tab adds the stored error steps; up to 6 o'clock it adds none.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 6 ? data.getOrCreateErrorStep() : 0;
    }

    @Test
    public void todaysStepsReachTheWalkTabEverySecond() {
        start(true);
        // greenDAO hands out one object per row: this is the droplet timer the tab counts down
        WaterIcon timer = data.getWaterIcon();
        // The droplet timer's seconds left before any step events.
        long left = timer.getTiem();

        // the counter counts since boot: its first value today is today's baseline
        count(52000);
        count(53500);
        seconds(1);
        count(54000);
        seconds(2);
        // Baseline 52000: 53500 gives 1500 and 54000 gives 2000, posted again the next second with
        // no new count.
        assertEquals("[1500, 2000, 2000]", posted.toString());

        // Exchanged steps are taken off what the tab shows.
        data.addStep(1000);
        seconds(1);
        assertEquals(String.valueOf(2000 + errorSteps() - 1000), shown());
        // Four seconds have passed (1 + 2 + 1), one per tick of the timer.
        assertEquals(left - 4, timer.getTiem().longValue());

        // the baseline stays for the day: a new start of the step source counts on from it
        StepCounter.start(app);
        count(54100);
        seconds(1);
        // 54100 - 52000 = 2100, so the restart kept the baseline.
        assertEquals(2100, (int) posted.get(posted.size() - 1));
    }

    @Test
    public void withoutAStepCounterZeroIsPostedEachSecond() {
        start(false);
        seconds(3);
        assertEquals("[0, 0, 0]", posted.toString());
    }

    @Test
    public void exchangeNeedsAThousandStepsAndPaysTheRateOrTwiceIt() {
        start(true);
        WalletPrefs wallet = WalletPrefs.getInstance(app);
        data.addStep(5000);
        // The first count of the day is the baseline, so the counter adds 0 steps.
        count(100000);
        seconds(1);
        // 0 steps plus at most 2000 error steps, less the 5000 exchanged: under 1000
        walk.getView().findViewById(R.id.iv_change_icon).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("必须步数大于1000才可以兑换.", ShadowToast.getTextOfLatestToast());
        // A refused exchange opens no reward dialog.
        assertNull(walk.rewardDialog);

        count(107500);
        seconds(1);
        // 107500 - 100000 = 7500 counted, plus error steps, less the 5000 already exchanged.
        int left = 7500 + errorSteps() - 5000;
        assertEquals(String.valueOf(left), shown());
        // With no money the rate is 130 coins per 1000 steps.
        assertEquals("满1000步换130金币", rate());
        walk.getView().findViewById(R.id.iv_change_icon).performClick();
        shadowOf(getMainLooper()).idle();
        WalkTab.press(walk, R.id.tv_left);
        // tv_left pays the rate once and exchanges 1000 steps: 5000 becomes 6000.
        assertEquals(130, wallet.getIconNumber());
        assertEquals(6000, data.getTodayStep());
        assertEquals(String.valueOf(left - 1000), shown());

        walk.getView().findViewById(R.id.iv_change_icon).performClick();
        shadowOf(getMainLooper()).idle();
        WalkTab.press(walk, R.id.tv_right);
        // tv_right pays twice the rate, 260, for another 1000 steps.
        assertEquals(130 + 260, wallet.getIconNumber());
        assertEquals(7000, data.getTodayStep());
        assertEquals(String.valueOf(left - 2000), shown());

        // the rate follows the total money: up to 12 -> 130, 20 -> 100, 25 -> 80, above -> 30
        wallet.addMoney(20);
        assertEquals("满1000步换100金币", rate());
        wallet.addMoney(5);
        assertEquals("满1000步换80金币", rate());
        // 25.5 in all is above 25, so the rate drops to 30.
        wallet.addMoney(0.5);
        assertEquals("满1000步换30金币", rate());
    }
}
