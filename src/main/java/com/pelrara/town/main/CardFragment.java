package com.pelrara.town.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelrara.town.DataBean.Card;
import com.pelrara.town.R;
import com.pelrara.town.WalletPrefs;
import com.pelrara.town.db.StepDataManager;
import com.pelrara.town.dialog.GetRewardDialog;
import com.pelrara.town.event.Label;
import com.pelrara.town.widget.NoScrollGridView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "每日好运" tab: today's cards in a list. Opening an unclaimed card shows its 3x3 grid over the
 * list and marks it claimed; three 2s in the grid win the card's coins.
 */
public class CardFragment extends BaseFragment {
    private ListView lvCard;
    private NoScrollGridView gvCardGrid;
    private CardAdapter cardAdapter;
    private CardGridAdapter gridAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        lvCard = view.findViewById(R.id.lv_card);
        gvCardGrid = view.findViewById(R.id.gv_card_grid);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unregistered in onDestroyView, so refreshCards only runs while the list and grid views
        // exist.
        EventBus.getDefault().register(this);
        cardAdapter = new CardAdapter(getContext());
        lvCard.setAdapter(cardAdapter);
        gridAdapter = new CardGridAdapter(getContext());
        gvCardGrid.setAdapter(gridAdapter);
        lvCard.setOnItemClickListener((parent, v, position, id) -> openCard(cardAdapter.getItem(position)));
        // A tap on the open card closes it again.
        gvCardGrid.setOnItemClickListener((parent, v, position, id) -> gvCardGrid.setVisibility(View.GONE));
        // Calls the subscriber directly for the first fill; the new Label only fills its
        // parameter.
        refreshCards(new Label());
    }

    /**
     * Sent when a card is saved or counted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCards(Label label) {
        cardAdapter.setItems(StepDataManager.getInstance(getContext()).loadCards(com.today.step.lib.a.a("yyyy-MM-dd")));
    }

    /**
     * A claimed card does not open again. Opening marks it claimed, whether or not its grid wins.
     */
    private void openCard(Card card) {
        // Status 0 is unclaimed; any other value makes the tap do nothing.
        if (card.getStatus() != 0) {
            return;
        }
        // The grid is stored as codes joined by "-", e.g. "2-1-2-3-2-1-3-1-3" gives nine cells
        // with three 2s.
        List<String> codes = Arrays.asList(card.getGridView().split("-"));
        gridAdapter.setCard(card);
        gridAdapter.setItems(codes);
        gvCardGrid.setVisibility(View.VISIBLE);
        // Marked and saved before any reward shows, so the card is spent even if the coins are
        // never taken.
        card.setStatus(1);
        StepDataManager.getInstance(getContext()).updateCard(card);
        WalletPrefs.getInstance(getContext()).addUserCard();
        // Only a coin card's grid (generateRareGrid) can hold three 2s.
        if (Collections.frequency(codes, "2") == 3) {
            final GetRewardDialog dialog = GetRewardDialog.newInstance("恭喜获得-" + card.getRewardNumber() + "-金币奖励");
            dialog.setButtonConfig(new GetRewardDialog.ButtonConfig("", null, "立即领取", v -> {
                // Coins are added only when this button is pressed.
                WalletPrefs.getInstance(getContext()).addIcons(card.getRewardNumber());
                dialog.dismiss();
            }));
            dialog.show(getFragmentManager(), "SETTING");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
