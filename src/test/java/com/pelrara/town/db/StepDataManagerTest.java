/*
 * Robolectric tests for StepDataManager against its SQLite file "hub.db". Each test calls
 * TestSupport.reset first, drives the manager, and then reads the rows back through a second
 * read-write connection opened in setUp. They check that exchanged steps keep one row per day and
 * that the day counters in REWARD_RESULT create that day's row on demand. They also cover the
 * envelope timers, read and written by reflection, the water-droplet cycle, the card batches, and
 * the daily cap on rare grids with three "2"s. The helper number turns any single-value query into
 * a long, and twos counts the 2s in a nine-cell grid string.
 */
package com.pelrara.town.db;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrara.town.DataBean.Card;
import com.pelrara.town.DataBean.RedEnvelopes;
import com.pelrara.town.DataBean.WaterIcon;
import com.pelrara.town.TestSupport;
import com.pelrara.town.WalletPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StepDataManagerTest {
    /**
     * Name suffixes for the eight envelopes: get and set join "Step" + a name (+ "Time"/"Cur")
     * into accessors, e.g. "Step" + "Three" + "Time" gives getStepThreeTime.
     */
    private static final String[] NAMES = {"One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight"};

    private Application app;
    private StepDataManager data;
    private SQLiteDatabase db;
    private String today;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        data = StepDataManager.getInstance(app);
        // A second connection to the same file the manager writes, so tests can seed rows (the
        // 2000-01-01 step row) and delete rows behind the manager's back.
        db = SQLiteDatabase.openDatabase(app.getDatabasePath("hub.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // today uses the same yyyy-MM-dd form as the DATE and DATE_TIME columns, so it works
        // directly as a query argument.
        today = com.today.step.lib.a.a("yyyy-MM-dd");
    }

    /**
     * Returns column 0 of the first row; the query must yield a row, or getLong fails on an empty
     * cursor. try-with-resources closes the cursor either way.
     */
    private long number(String sql, String... args) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /**
     * Checks that the grid is nine cells of 0/1/2 joined by "-" and then counts the 2s, e.g.
     * "2-0-1-2-1-0-2-0-1" keeps "222", giving 3.
     */
    private static int twos(String grid) {
        assertTrue(grid, grid.matches("[012](-[012]){8}"));
        return grid.replaceAll("[^2]", "").length();
    }

    @Test
    public void exchangedStepsAddUpInOneRowPerDay() {
        // An older day with 5000 steps proves that getTodayStep reads only today's row and that
        // addStep leaves other days unchanged.
        db.execSQL("INSERT INTO CHANGE_STEP (DATE, STEP) VALUES (?, ?)", new Object[]{"2000-01-01", 5000});
        assertEquals(0, data.getTodayStep());
        data.addStep(1000);
        data.addStep(1000);
        assertEquals(2000, data.getTodayStep());
        // Two adds of 1000 sum to 2000 in a single row for today, not in two rows.
        assertEquals(1, number("SELECT COUNT(*) FROM CHANGE_STEP WHERE DATE = ?", today));
        assertEquals(5000, number("SELECT STEP FROM CHANGE_STEP WHERE DATE = ?", "2000-01-01"));
    }

    @Test
    public void dayCountersCreateTheDaysRowWhenMissing() {
        // columns[i] is the REWARD_RESULT column that writers[i] touches. Each writer runs twice
        // on an emptied table.
        String[] columns = {"WATCH_VIDEO", "SING", "REWARD", "ICON_REWARD", "MONEY_REWARD"};
        Runnable[] writers = {
                () -> { data.getWatchVideoCount(); data.incrementWatchVideoCount(); },
                () -> data.setSigned(true),
                () -> data.setRewardClaimed(true),
                data::incrementIconReward,
                data::incrementMoneyReward,
        };
        for (int i = 0; i < writers.length; i++) {
            db.execSQL("DELETE FROM REWARD_RESULT");
            writers[i].run();
            writers[i].run();
            String where = " FROM REWARD_RESULT WHERE DATE_TIME = ?";
            assertEquals(columns[i], 1, number("SELECT COUNT(*)" + where, today));
            // Setters (i == 1 SING, i == 2 REWARD) write 1 both times, so they stay at 1.
            // Incrementers reach 2 after two runs.
            assertEquals(columns[i], i == 1 || i == 2 ? 1 : 2, number("SELECT " + columns[i] + where, today));
        }
        // The last loop pass, incrementMoneyReward twice, left MONEY_REWARD at 2.
        assertEquals(2, data.getMoneyReward());
        // That last pass began on an empty table, so today's row was created with SING at 0.
        assertTrue(!data.isSigned());
        data.setSigned(true);
        assertTrue(data.isSigned());

        // error steps: in [1000, 2000] and fixed for the day, on a row holding 0 and on no row
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                db.execSQL("DELETE FROM REWARD_RESULT");
            }
            // Pass 0 reuses the row left by the counters, whose error step is 0. Pass 1 starts
            // with no row. Both must draw a value in [1000, 2000] and keep it.
            int step = data.getOrCreateErrorStep();
            assertTrue(String.valueOf(step), step >= 1000 && step <= 2000);
            assertEquals(step, data.getOrCreateErrorStep());
        }
        // Both passes still leave exactly one row for today.
        assertEquals(1, number("SELECT COUNT(*) FROM REWARD_RESULT"));
    }

    @Test
    public void envelopeTimersCountDownFromTheirClaimTime() throws Exception {
        RedEnvelopes envelopes = data.getRedEnvelopes();
        long[] times = new long[8];
        for (int i = 0; i < 8; i++) {
            assertEquals(0L, get(envelopes, "Step" + NAMES[i]));
            // Fresh envelopes start with nothing left. Each one is marked running with a claim
            // time 60 s ago.
            times[i] = get(envelopes, "Step" + NAMES[i] + "Time");
            set(envelopes, "Step" + NAMES[i], 1);
            set(envelopes, "Step" + NAMES[i] + "Cur", System.currentTimeMillis() - 60_000);
        }
        // The periods in seconds, from 5 minutes up to 12 hours.
        assertEquals(Arrays.asList(300L, 600L, 1800L, 3600L, 10800L, 21600L, 32400L, 43200L),
                Arrays.asList(times[0], times[1], times[2], times[3], times[4], times[5], times[6], times[7]));
        // Saving and reloading recomputes remaining = period − elapsed, e.g. One: 300 − 60 = 240.
        // 239 is allowed if a second ticks by.
        data.updateRedEnvelopes(envelopes);
        envelopes = data.getRedEnvelopes();
        for (int i = 0; i < 8; i++) {
            long left = get(envelopes, "Step" + NAMES[i]);
            assertTrue(NAMES[i] + left, left <= times[i] - 60 && left >= times[i] - 61);
            set(envelopes, "Step" + NAMES[i] + "Cur", System.currentTimeMillis() - (times[i] + 2) * 1000);
        }
        // Claim times were moved (period + 2) s back, so elapsed exceeds the period and remaining
        // stops at 0 instead of going negative.
        data.updateRedEnvelopes(envelopes);
        envelopes = data.getRedEnvelopes();
        for (int i = 0; i < 8; i++) {
            assertEquals(NAMES[i], 0L, get(envelopes, "Step" + NAMES[i]));
        }
    }

    private static long get(RedEnvelopes envelopes, String name) throws Exception {
        // The getter's result is cast to long, so each "get" + name accessor must return a long.
        return (long) RedEnvelopes.class.getMethod("get" + name).invoke(envelopes);
    }

    private static void set(RedEnvelopes envelopes, String name, long value) throws Exception {
        // The setter is looked up with a long parameter, so ints such as 1 are widened before the
        // call.
        RedEnvelopes.class.getMethod("set" + name, long.class).invoke(envelopes, value);
    }

    @Test
    public void dropletsCycleEvery1200Seconds() {
        WaterIcon icon = data.getWaterIcon();
        // A fresh icon has a 1200 s cycle and four droplet slots, each holding 20..200.
        assertEquals(1200L, (long) icon.getTiem());
        for (int v : new int[]{icon.getOne(), icon.getTwo(), icon.getThree(), icon.getFour()}) {
            assertTrue(String.valueOf(v), v >= 20 && v <= 200);
        }
        int one = icon.getOne();
        // Slot index 2 is the third slot (getThree). Clearing it zeroes only that slot.
        icon = data.clearWaterIconSlot(2);
        assertEquals(0, icon.getThree());
        assertEquals(one, icon.getOne());
        // One consume on a running cycle takes one second: 1200 → 1199.
        assertEquals(1199L, (long) data.consumeWaterIconTime(icon).getTiem());

        // reopened 100 s into the cycle: 100 s less, the cleared slot still empty
        icon.setTimeRecord(System.currentTimeMillis() - 100_000);
        // With Tiem at 1201 and the record 100 s back, the next consume takes the elapsed 100 s
        // off, giving 1100, or 1099 if a second passes.
        icon.setTiem(1201L);
        data.consumeWaterIconTime(icon);
        icon = data.getWaterIcon();
        assertTrue(String.valueOf(icon.getTiem()), icon.getTiem() >= 1099 && icon.getTiem() <= 1100);
        assertEquals(0, icon.getThree());
        // asked again at once: the 100 s are not taken off a second time
        icon = data.getWaterIcon();
        assertTrue(String.valueOf(icon.getTiem()), icon.getTiem() >= 1099 && icon.getTiem() <= 1100);

        // reopened after the cycle: a new cycle with four fresh droplets
        icon.setTimeRecord(System.currentTimeMillis() - 1300_000);
        // 1300 s elapsed is longer than the 1200 s cycle, so a new cycle starts at 1200 and the
        // cleared slot is refilled.
        icon.setTiem(1201L);
        data.consumeWaterIconTime(icon);
        icon = data.getWaterIcon();
        assertEquals(1200L, (long) icon.getTiem());
        assertTrue(icon.getThree() >= 20);

        // the per-second count down reaches 0, then starts a new cycle
        icon.setTiem(1L);
        icon.setThree(0);
        // From 1 s, one consume reaches 0. The consume after that, at 0, starts the next cycle.
        assertEquals(0L, (long) data.consumeWaterIconTime(icon).getTiem());
        icon = data.consumeWaterIconTime(icon);
        assertEquals(1200L, (long) icon.getTiem());
        assertTrue(icon.getThree() >= 20);
        // All of this updates a single WATER_ICON row.
        assertEquals(1, number("SELECT COUNT(*) FROM WATER_ICON"));
    }

    @Test
    public void cardBatchIsStoredOnceAndKeepsItsRules() {
        // the luck-card tab, opened from the launcher, stores today's batch
        TestSupport.tab(TestSupport.launch().get(), 1);
        // Opening tab 1 from the launcher is enough to store today's 15 cards.
        assertEquals(15, number("SELECT COUNT(*) FROM CARD WHERE DATE_TIME = ?", today));
        List<Card> first = data.loadCards(today);
        List<Card> again = data.loadCards(today);
        assertEquals(15, again.size());
        // Loading the same day twice adds no rows, and both loads return the same ids and grids in
        // the same order.
        assertEquals(15, number("SELECT COUNT(*) FROM CARD"));
        for (int i = 0; i < 15; i++) {
            assertEquals(first.get(i).getId(), again.get(i).getId());
            assertEquals(first.get(i).getGridView(), again.get(i).getGridView());
            assertTrue(Arrays.asList("card/card01", "card/card02").contains(again.get(i).getCardResource()));
        }
        // today's and 20 more stored batches: after five common cards the rest are rare; common
        // grids never hold three "2"s
        for (int day = 0; day <= 20; day++) {
            int common = 0;
            // Day 0 checks today's batch. Days 1..20 load "2000-01-01".."2000-01-20", with
            // zero-padding below 10, e.g. day 5 gives "2000-01-05".
            for (Card card : day == 0 ? again : data.loadCards("2000-01-" + (day < 10 ? "0" : "") + day)) {
                int twos = twos(card.getGridView());
                // Reward type 0 is a common card with a small reward and fewer than three 2s. Any
                // other type is rare, with up to three 2s and larger rewards.
                if (card.getRewardType() == 0) {
                    common++;
                    assertTrue(card.getGridView(), twos < 3);
                    assertTrue(Arrays.asList(3, 5, 10, 20, 50).contains(card.getRewardNumber()));
                } else {
                    assertTrue(card.getGridView(), twos <= 3);
                    assertTrue(Arrays.asList(200, 500, 1200, 300, 2000, 3000).contains(card.getRewardNumber()));
                }
            }
            assertTrue("common cards: " + common, common <= 5);
        }
        // 200 direct draws of a common grid never reach three 2s.
        for (int i = 0; i < 200; i++) {
            assertTrue(twos(data.generateCommonGrid()) < 3);
        }
    }

    @Test
    public void rareGridCapFollowsMoneyAndTodaysIconRewards() {
        // today's row at 0 icon rewards; money <= 12: three "2"s twice a day, <= 20: once, above: never
        int[] wins = {2, 1, 0};
        double[] money = {0, 15, 10};
        for (int k = 0; k < 3; k++) {
            // Clearing the table and then calling setSigned(false) recreates today's row with
            // ICON_REWARD at 0.
            db.execSQL("DELETE FROM REWARD_RESULT");
            data.setSigned(false);
            WalletPrefs.getInstance(app).addMoney(money[k]);
            int three = 0;
            // Out of 150 draws, exactly the cap comes out with three 2s, so no further three-2
            // grid appears once the cap is used.
            for (int i = 0; i < 150; i++) {
                if (twos(data.generateRareGrid()) == 3) {
                    three++;
                }
            }
            assertEquals("money " + WalletPrefs.getInstance(app).getTotalMoney(), wins[k], three);
            // Each three-2 grid also added one to today's ICON_REWARD, so the column ends equal to
            // the wins.
            assertEquals(wins[k], number("SELECT ICON_REWARD FROM REWARD_RESULT"));
        }
    }
}
