/*
 * Maps each LogManager call onto MobclickAgent.onEvent from the Umeng analytics SDK.
 */
package com.sdk.log;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Sends the app's events to the analytics service.
 */
public class LogManagerImpl implements LogManager {

    @Override
    public void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    @Override
    public void reportMoney(Context context, int money) {
        // The balance is sent as the event's label text under the event id money, e.g. 1500
        // thousandths is sent as "1500".
        MobclickAgent.onEvent(context, "money", String.valueOf(money));
    }
}
