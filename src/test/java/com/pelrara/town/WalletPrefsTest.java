/*
 * Tests WalletPrefs against its preferences file s_c, by reading stored values by key and by
 * collecting what it posts on the default EventBus and logs through MobclickAgent. setUp drops the
 * singletons, clears the file and registers the test as a subscriber, so later getInstance calls
 * start from known data. Calling TestSupport.reset() in the middle of a test makes the next
 * getInstance build again from what is stored, as a restart would. eventNames drains the collected
 * events, so each assertion sees only the events since the last call.
 */
package com.pelrara.town;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pelrara.town.DataBean.DrainageBean;
import com.pelrara.town.event.DoubleValue;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletPrefsTest {
    private Application app;
    private SharedPreferences prefs;
    /**
     * Filled by onEvent and emptied by eventNames.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("s_c", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
        // The subscriber takes Object, so it receives every event type WalletPrefs posts.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    private List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (Object e : events) {
            // DoubleValue events keep their value, so the amounts and their order can be checked.
            names.add(e instanceof DoubleValue ? "DoubleValue " + ((DoubleValue) e).getValue()
                    : e.getClass().getSimpleName());
        }
        events.clear();
        return names;
    }

    @Test
    public void versionZeroMovesTheIntBalanceToAFloatOnce() {
        long now = System.currentTimeMillis();
        // An int balance with no version key (read as 0). r_t is set to now so the daily reset
        // leaves the value alone.
        prefs.edit().putInt("l_t_k", 7).putLong("r_t", now).commit();
        WalletPrefs.getInstance(app);
        assertEquals(7f, prefs.getFloat("l_t_k", -1), 0);
        // The migration also records version 1, so it does not run again.
        assertEquals(1, prefs.getInt("version", 0));

        // version 1 leaves the value alone; a float under version 0 stays as it is
        prefs.edit().putInt("l_t_k", 3).commit();
        TestSupport.reset();
        WalletPrefs.getInstance(app);
        // Under version 1, an int written later stays an int.
        assertEquals(3, prefs.getInt("l_t_k", -1));
        prefs.edit().putInt("version", 0).putFloat("l_t_k", 2.5f).commit();
        TestSupport.reset();
        WalletPrefs.getInstance(app);
        assertEquals(2.5f, prefs.getFloat("l_t_k", -1), 0);
        // r_t is today, so no daily reset touched it.
        assertEquals(now, prefs.getLong("r_t", 0));
    }

    @Test
    public void anotherDaysResetClearsOnlyTheDailyValues() {
        // One day earlier, so loading the wallet runs the daily reset.
        long yesterday = System.currentTimeMillis() - 86_400_000L;
        prefs.edit().putInt("version", 1).putLong("r_t", yesterday).putFloat("l_t_k", 4f)
                .putString("t_m_y_k", "2.5").putBoolean("q_w_l_k", true).putString("m_y_k", "6.0").commit();
        WalletPrefs wallet = WalletPrefs.getInstance(app);
        assertEquals(0f, prefs.getFloat("l_t_k", -1), 0);
        assertEquals("", prefs.getString("t_m_y_k", null));
        assertFalse(prefs.getBoolean("q_w_l_k", true));
        assertTrue(System.currentTimeMillis() - prefs.getLong("r_t", 0) < 60_000);
        // The balance m_y_k is not a daily value and survives.
        assertEquals(6.0, wallet.getMoney(), 0);
        // the cleared daily sum counts from 0 again
        wallet.addTotalMoney(1.5);
        // After the reset the empty daily sum counts as 0, so adding 1.5 stores 1.5.
        assertEquals("1.5", prefs.getString("t_m_y_k", null));
    }

    @Test
    public void addMoneyPostsAndLogsEachMilestoneOnce() {
        WalletPrefs wallet = WalletPrefs.getInstance(app);
        wallet.addMoney(4.5);
        assertEquals(4.5, wallet.getMoney(), 0);
        assertEquals("4.50", wallet.getMoneyText());
        // One addMoney posts three events in this order.
        assertEquals(Arrays.asList("DoubleValue 4.5", "DoubleValue 0.0", "Unit"), eventNames());
        // the widget hears the new balance, in thousandths
        assertTrue(MobclickAgent.getEvents().contains("money:4500"));
        // Marks where earlier events end, so only the milestones of the calls below are counted.
        int logged = MobclickAgent.getEvents().size();
        wallet.addMoney(0.5);   // 5.0: five
        wallet.addMoney(19.5);  // 24.5: twenty four
        wallet.addMoney(1);     // 25.5: none
        wallet.addMoney(10);    // 35.5: thirty
        wallet.addMoney(10);    // 45.5: none
        assertEquals(45.5, wallet.getMoney(), 0);
        // The daily sum adds every amount: 4.5 + 0.5 + 19.5 + 1 + 10 + 10 = 45.5.
        assertEquals("45.5", prefs.getString("t_m_y_k", null));
        List<String> milestones = new ArrayList<>();
        for (String e : MobclickAgent.getEvents().subList(logged, MobclickAgent.getEvents().size())) {
            if (e.startsWith("money_arrive")) {
                milestones.add(e);
            }
        }
        // Each milestone is logged once, in order. Reaching 25.5 and 45.5 logs none.
        assertEquals(Arrays.asList("money_arrive_five", "money_arrive_twenty_four", "money_arrive_thirty"), milestones);
    }

    @Test
    public void iconsCountInWholeUnitsOfTenThousand() {
        WalletPrefs wallet = WalletPrefs.getInstance(app);
        prefs.edit().putString("m_y_k", "1.5").commit();
        // 9999 icons make no whole unit, so the total stays at 1.5.
        wallet.addIcons(9999);
        assertEquals(1.5, wallet.getTotalMoney(), 0);
        // 9999 + 15001 = 25000 icons, two whole units, adding 2.0 to give 3.5.
        wallet.addIcons(15001);
        assertEquals(3.5, wallet.getTotalMoney(), 0);
        wallet.subtractIcons(30000);
        // Subtracting 30000 from 25000 leaves the icon count at -5000.
        assertEquals(-5000, wallet.getIconNumber());
        assertEquals(1.5, wallet.getMoney(), 0);
        // Each of the three icon calls posts one Unit event.
        assertEquals(Collections.nCopies(3, "Unit"), eventNames());
    }

    @Test
    public void cardsSignCountAndLevelsPostTheirEvents() {
        WalletPrefs wallet = WalletPrefs.getInstance(app);
        wallet.addUserCard();
        wallet.addUserCard();
        assertEquals(2, wallet.getUserCardCount());
        // Each card added posts one Label event.
        assertEquals(Collections.nCopies(2, "Label"), eventNames());

        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            wallet.advanceSignCount();
            counts.add(wallet.getSignCount());
        }
        // The sign count runs 1 to 8, then 0, then 1 again.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 0, 1), counts);
        assertEquals(Collections.nCopies(10, "Tag"), eventNames());

        wallet.setLevelTwo(true);
        assertTrue(wallet.getLevelTwo());
        assertFalse(wallet.getLevelOne());
        assertFalse(wallet.getLevelThree());
        wallet.setLevelOne(true);
        wallet.setLevelThree(true);
        wallet.setLevelTwo(false);
        assertTrue(wallet.getLevelOne() && wallet.getLevelThree() && !wallet.getLevelTwo());
        // Each of the four level setters posts one Label event.
        assertEquals(Collections.nCopies(4, "Label"), eventNames());
    }

    @Test
    public void drainageCacheAndFlagsLiveInPrefsManager() {
        WalletPrefs wallet = WalletPrefs.getInstance(app);
        assertNull(wallet.getDrainageBean());
        DrainageBean bean = new DrainageBean();
        bean.code = 200;
        DrainageBean.DrainageData task = bean.new DrainageData();
        task.packageName = "com.example.game";
        task.type = DrainageBean.TYPE_APP;
        task.gold = 300;
        task.is_immediately_install = true;
        bean.data = Collections.singletonList(task);
        wallet.saveDrainageBean(bean);
        // Drops the singleton, so the bean is read back from storage rather than from memory.
        TestSupport.reset();
        DrainageBean read = WalletPrefs.getInstance(app).getDrainageBean();
        assertEquals(200, read.code);
        DrainageBean.DrainageData got = read.data.get(0);
        assertEquals("com.example.game", got.packageName);
        assertEquals("app", got.type);
        assertEquals(300, got.gold);
        assertTrue(got.is_immediately_install);

        assertFalse(WalletPrefs.getCacheFlag("x"));
        WalletPrefs.setCacheFlag("x");
        assertTrue(WalletPrefs.getCacheFlag("x"));
        assertFalse(WalletPrefs.isAdRewarded("com.example.game"));
        WalletPrefs.markAdRewarded("com.example.game");
        assertTrue(WalletPrefs.isAdRewarded("com.example.game"));
        // The reward mark is the cache flag stored under the package name followed by ad_reward.
        assertTrue(WalletPrefs.getCacheFlag("com.example.gamead_reward"));
        // Marking one package leaves other packages unmarked.
        assertFalse(WalletPrefs.isAdRewarded("com.example.other"));
    }
}
