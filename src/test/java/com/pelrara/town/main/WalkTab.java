package com.pelrara.town.main;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

/** What the walk tab's tests share. */
final class WalkTab {

    /**
     * Only static helpers; no instances.
     */
    private WalkTab() {
    }

    /** butterknife's click debounce is static: a click left pending by an earlier test would block the next. */
    static void clicksOn() {
        try {
            // Read by name, so a renamed field makes this throw IllegalStateException.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The walk tab (the first page) of the launcher activity. */
    static WalkFragment of(FragmentActivity main) {
        ViewPager pager = main.findViewById(com.sylelin.tabview.R.id.viewpager_tab);
        // The adapter's first page is the walk tab.
        return (WalkFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    /** Presses a reward dialog button and lets the ad run to its reward. */
    static void press(WalkFragment walk, int button) {
        // Needs an open reward dialog; with none shown getDialog returns null and this throws.
        walk.rewardDialog.getDialog().findViewById(button).performClick();
        // One second lets the ad run and the reward be paid.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
