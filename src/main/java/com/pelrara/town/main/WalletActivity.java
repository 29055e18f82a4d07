/*
 * Shows the coin count and the money text from WalletPrefs. It fills them once at creation, then
 * again on the main thread each time a Unit is posted, until the activity is destroyed.
 */
package com.pelrara.town.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelrara.town.R;
import com.pelrara.town.WalletPrefs;
import com.pelrara.town.event.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The wallet: the coins and the money, refreshed whenever the wallet posts a Unit.
 */
public class WalletActivity extends Activity {

    private TextView tvIcon;
    private TextView tvMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        tvIcon = findViewById(R.id.tv_wallet_icon);
        tvMoney = findViewById(R.id.tv_wallet_money);
        // Called directly with null to fill the fields before any event arrives; updateWallet
        // never reads its argument.
        updateWallet(null);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWallet(Unit unit) {
        tvIcon.setText(String.valueOf(WalletPrefs.getInstance(this).getIconNumber()));
        tvMoney.setText(WalletPrefs.getInstance(this).getMoneyText());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops posts from reaching the views of a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
