/*
 * Robolectric tests of the launcher activity, each started from TestSupport.reset(). The first
 * stores coins and money in the wallet before launch, then checks the tab strip, the pager's first
 * page and the figures the walk tab draws. The second starts ad loads on the walk and clock tabs
 * and destroys the activity. Only then does it drain the main looper, so any queued ad work runs
 * after the fragments' views are gone.
 */
package com.pelrara.town.main;

import android.support.v4.app.Fragment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.TestSupport;
import com.pelrara.town.WalletPrefs;
import com.pelrara.town.event.IntHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** The app's start: the launcher holds the three tabs and shows the walk tab with the wallet's figures. */
    @Test
    public void startShowsWalkTabWithTodaysFigures() {
        WalletPrefs wallet = WalletPrefs.getInstance(RuntimeEnvironment.getApplication());
        // The wallet is filled before launch so the walk tab reads these values when it first
        // draws. The money figure 1.5 is expected as "1.50", with two decimals.
        wallet.addIcons(12345);
        wallet.addMoney(1.5);

        FragmentActivity activity = (FragmentActivity) TestSupport.launch().get();

        assertTrue(activity instanceof MainActivity);
        // The tab strip and the pager use the tab-view library's ids, not the app's R.
        ViewGroup tabs = activity.findViewById(com.sylelin.tabview.R.id.linearlayout_tab);
        assertEquals(3, tabs.getChildCount());
        ViewPager pager = activity.findViewById(com.sylelin.tabview.R.id.viewpager_tab);
        assertEquals(0, pager.getCurrentItem());
        // The next lines read this fragment's view, so getItem(0) must hand back the page that is
        // actually attached.
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        assertTrue(shown instanceof WalkFragment);
        View walk = shown.getView();
        assertEquals("12345", ((TextView) walk.findViewById(R.id.tv_tv_icon)).getText().toString());
        assertEquals("1.50", ((TextView) walk.findViewById(R.id.tv_money)).getText().toString());
    }

    /** The tabs' ads that answer once the screen is closed (and their views gone) are dropped. */
    @Test
    public void adsArrivingAfterTheTabsAreGoneAreDropped() {
        ActivityController<FragmentActivity> main = TestSupport.launch();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) main.get().findViewById(
                com.sylelin.tabview.R.id.viewpager_tab)).getAdapter();
        WalkFragment walk = (WalkFragment) pages.getItem(0);
        ClockFragment clock = (ClockFragment) pages.getItem(2);
        // Both requests are started while the tabs' views still exist.
        walk.loadGeneralAd();
        clock.refreshAd(new IntHolder(0));
        // The teardown comes before the idle, so anything the two loads posted to the main looper
        // runs against destroyed fragments. The test passes only if that work neither throws nor
        // brings a view back.
        main.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(walk.getView());
        assertNull(clock.getView());
    }
}
