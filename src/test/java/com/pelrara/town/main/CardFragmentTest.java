/*
 * Robolectric tests for CardFragment, the second tab, reached from the launcher through the tab
 * bar. They check that the list shows today's 15 stored cards and that each row's reward label and
 * claimed look follow the stored card. Opening a card shows its grid and marks it claimed and
 * counted before any reward is taken. A card with three 2s then offers its coins once through the
 * "SETTING" dialog, while a claimed card does nothing on a second tap.
 */
package com.pelrara.town.main;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrara.town.DataBean.Card;
import com.pelrara.town.R;
import com.pelrara.town.TestSupport;
import com.pelrara.town.WalletPrefs;
import com.pelrara.town.db.StepDataManager;
import com.pelrara.town.dialog.GetRewardDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Legacy graphics mode is used, so the drawable shadows in assertRow can report the resource they
 * were created from.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CardFragmentTest {
    /**
     * Same format as Card.getDateTime, so it can be compared directly and passed to loadCards.
     */
    private final String today = com.today.step.lib.a.a("yyyy-MM-dd");
    private FragmentActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Starts the app and switches to the second tab through the tab bar. */
    private ListView openCardTab() {
        // Kept in a field so rewardDialog and the grid lookups can reach this activity later.
        activity = (FragmentActivity) TestSupport.launch().get();
        TestSupport.tab(activity, 1);
        return activity.findViewById(R.id.lv_card);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StepDataManager data() {
        return StepDataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static WalletPrefs wallet() {
        return WalletPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Card ids in adapter order, used to compare two openings of the tab on the same day.
     */
    private static List<Long> ids(ListView list) {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((Card) list.getAdapter().getItem(i)).getId());
        }
        return ids;
    }

    /** Checks the row the list draws for a card: its reward label and claimed state. */
    private static void assertRow(ListView list, int position, boolean claimed) {
        // Type 0 rows read "赢取￥N" and other types "赢取N金币". Claimed rows show ic_have_get and the
        // shadow overlay, open rows show ic_go and hide it.
        Card card = (Card) list.getAdapter().getItem(position);
        View row = list.getAdapter().getView(position, null, list);
        String reward = card.getRewardType() == 0 ? "赢取￥" + card.getRewardNumber() : "赢取" + card.getRewardNumber() + "金币";
        assertEquals(reward, ((TextView) row.findViewById(R.id.tv_reward)).getText().toString());
        ImageView status = row.findViewById(R.id.iv_status);
        assertEquals(claimed ? R.mipmap.ic_have_get : R.mipmap.ic_go, shadowOf(status.getDrawable()).getCreatedFromResId());
        assertEquals(claimed ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_shadow).getVisibility());
    }

    /**
     * Drains the looper first, so a dialog that has just been posted is found. It looks through
     * the card tab's own fragment manager and returns null when nothing holds the tag.
     */
    private GetRewardDialog rewardDialog() {
        idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (f instanceof CardFragment) {
                return (GetRewardDialog) f.getFragmentManager().findFragmentByTag("SETTING");
            }
        }
        throw new AssertionError("no card tab");
    }

    @Test
    public void listShowsTodaysFifteenCardsWithTheirState() {
        ListView list = openCardTab();
        assertEquals(15, list.getAdapter().getCount());
        Card first = (Card) list.getAdapter().getItem(0);
        assertEquals(today, first.getDateTime());
        assertRow(list, 0, false);

        // A card stored as claimed shows as claimed; the rest stay open.
        first.setStatus(1);
        // Only the stored status changes. The idle lets the list redraw before row 0 is read
        // again.
        data().updateCard(first);
        idle();
        assertRow(list, 0, true);
        assertRow(list, 1, false);

        // Opening the app again the same day shows the same 15 cards.
        List<Long> before = ids(list);
        assertEquals(before, ids(openCardTab()));
    }

    @Test
    public void threeTwosWinTheCoinsOnceAndEveryOpenedCardIsClaimed() {
        // Cards are rewritten before the tab opens. Card 0 becomes a rare 500-coin card with 2s at
        // cells 0, 3 and 6. Card 1 keeps its type but gets only two 2s.
        List<Card> cards = data().loadCards(today);
        Card win = cards.get(0);
        win.setRewardType(1);
        win.setRewardNumber(500);
        win.setGridView("2-0-1-2-1-0-2-0-1");
        data().updateCard(win);
        Card lose = cards.get(1);
        lose.setGridView("2-0-1-2-1-0-0-0-1");
        data().updateCard(lose);
        // Coin baseline, so the payout can be checked as a difference.
        int coins = wallet().getIconNumber();

        ListView list = openCardTab();
        GridView grid = activity.findViewById(R.id.gv_card_grid);
        // The grid stays hidden until a card is opened.
        assertEquals(View.GONE, grid.getVisibility());

        list.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertTrue(grid.getAdapter() instanceof CardGridAdapter);
        List<Object> codes = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            codes.add(grid.getAdapter().getItem(i));
        }
        // The grid adapter's items are the card's grid string split on "-", in order.
        assertEquals(Arrays.asList((Object[]) "2-0-1-2-1-0-2-0-1".split("-")), codes);
        assertNotNull(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_type));

        // Opening stored the card as claimed and counted it, before any reward is taken.
        assertEquals(1, wallet().getUserCardCount());
        assertEquals(1, data().loadCards(today).get(0).getStatus());
        assertRow(list, 0, true);

        GetRewardDialog dialog = rewardDialog();
        assertNotNull(dialog);
        TextView take = dialog.getView().findViewById(R.id.tv_right);
        assertEquals("立即领取", take.getText().toString());
        assertEquals("500", ((TextView) dialog.getView().findViewById(R.id.tv_number)).getText().toString());
        // Taking the reward pays the 500 from the card straight into the wallet.
        take.performClick();
        assertEquals(coins + 500, wallet().getIconNumber());
        // Any dialog left under the tag after taking the reward is closed, so the later null
        // checks see only new dialogs.
        dialog = rewardDialog();
        if (dialog != null) {
            dialog.dismissDialog();
        }
        idle();

        // A claimed card does not open or pay again.
        grid.setVisibility(View.GONE);
        // The grid was hidden by hand, so if it stays hidden the claimed card did not open again.
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals(View.GONE, grid.getVisibility());
        assertNull(rewardDialog());
        assertEquals(1, wallet().getUserCardCount());
        assertEquals(coins + 500, wallet().getIconNumber());

        // Fewer than three 2s: the card opens and is claimed, with no reward.
        list.performItemClick(null, 1, 1);
        // Two 2s are not enough: no dialog appears, but the open still counts (now 2) and marks
        // row 1 claimed.
        assertNull(rewardDialog());
        assertEquals(2, wallet().getUserCardCount());
        assertEquals(coins + 500, wallet().getIconNumber());
        assertRow(list, 1, true);
    }
}
