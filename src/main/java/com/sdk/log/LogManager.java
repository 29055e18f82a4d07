/*
 * Contract for sending analytics events and the balance.
 */
package com.sdk.log;

import android.content.Context;

public interface LogManager {

    /**
     * logEvent and onEvent take the same arguments.
     */
    void logEvent(Context context, String eventId);

    void onEvent(Context context, String eventId);

    /**
     * money: the balance in thousandths.
     */
    void reportMoney(Context context, int money);
}
