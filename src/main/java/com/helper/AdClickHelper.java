package com.helper;

import android.content.Context;

import com.sdk.AppSdk;

/**
 * What an ad click does besides the provider's own logging: it counts toward the ad-click total.
 */
public class AdClickHelper {

    public static void onAdClicked(Context context) {
        // This only logs the event. It does not notify any ad listener.
        AppSdk.getLogManager().onEvent(context, "ad_click");
    }
}
