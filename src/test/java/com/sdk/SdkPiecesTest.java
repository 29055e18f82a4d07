/*
 * Checks InstallTracker's first-run answer, which keeps an install time in the app_info
 * preferences, and EventBus's listener lists for each channel. The lists are read directly from
 * the bus's private listeners map, keyed by channel number, through reflection.
 */
package com.sdk;

import android.content.Context;

import com.pelrara.town.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** InstallTracker and com.sdk.EventBus. */
@RunWith(RobolectricTestRunner.class)
public class SdkPiecesTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void installTrackerReportsTheFirstRunOnly() {
        Context context = RuntimeEnvironment.getApplication();
        // The first call returns true and stores a positive install_time, and the second call
        // finds it and returns false.
        assertTrue(InstallTracker.isFirstInstall(context));
        assertTrue(context.getSharedPreferences("app_info", Context.MODE_PRIVATE).getLong("install_time", 0) > 0);
        assertFalse(InstallTracker.isFirstInstall(context));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eventBusKeepsListenersPerChannelOfItsTwo() throws Exception {
        EventBus bus = EventBus.getInstance();
        Field field = EventBus.class.getDeclaredField("listeners");
        field.setAccessible(true);
        // The live map is read rather than a copy, so later changes made through the bus show in
        // it.
        Map<Integer, List<EventBus.Listener>> channels = (Map<Integer, List<EventBus.Listener>>) field.get(bus);
        EventBus.Listener listener = new EventBus.Listener() { };

        // A listener added to channel one appears only in that channel's list, and removing it
        // takes it out again.
        bus.addListener(EventBus.channelOne, listener);
        assertTrue(channels.get(EventBus.channelOne).contains(listener));
        assertFalse(channels.get(EventBus.channelZero).contains(listener));
        bus.removeListener(EventBus.channelOne, listener);
        assertFalse(channels.get(EventBus.channelOne).contains(listener));
        try {
            // Adding to an unknown channel throws NullPointerException and creates no entry, so
            // the map keeps its two channels.
            bus.addListener(2, listener);
            fail("channel 2 does not exist");
        } catch (NullPointerException expected) {
        }
        assertEquals(2, channels.size());
    }
}
