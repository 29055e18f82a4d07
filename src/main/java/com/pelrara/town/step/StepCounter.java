package com.pelrara.town.step;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.pelrara.town.event.IntValue;

import org.greenrobot.eventbus.EventBus;

/**
 * The step source. The device's step counter counts since boot, so the first count seen on a date
 * is kept as that date's baseline and today's steps are the count less the baseline. Today's steps
 * are posted as an IntValue once a second, 0 when the device has no step counter.
 */
public class StepCounter implements SensorEventListener, Runnable {
    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays 0 until the first sensor event, so 0 is posted until then.
     */
    private int steps;

    private StepCounter(Context context) {
        prefs = context.getSharedPreferences("step_counter", Context.MODE_PRIVATE);
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensors == null ? null : sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensors.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public static void start(Context context) {
        // Each call makes a new listener and a new one-second loop that nothing here stops, so
        // call it once.
        new StepCounter(context.getApplicationContext()).run();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The count is since boot; the int cast drops any fraction.
        int count = (int) event.values[0];
        String today = com.today.step.lib.a.a("yyyy-MM-dd");
        if (!today.equals(prefs.getString("base_date", null))) {
            // The first event of a new date sets that date's baseline, e.g. 5400 then, 6200 later,
            // posts 800.
            prefs.edit().putString("base_date", today).putInt("base", count).apply();
        }
        // The default equals count, so a missing baseline gives 0.
        steps = count - prefs.getInt("base", count);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new IntValue(steps));
        handler.postDelayed(this, 1000);
    }
}
