package com.ad.lib.tt.sdk;

import android.content.Context;

/**
 * Holds the ad SDK's manager, set up once at start by AdManager.init.
 */
public class TTAdManager {

    private static com.bytedance.sdk.openadsdk.TTAdManager manager;

    public static void init(Context context) {
        // Keeping the application context means the static field never holds an activity.
        manager = new com.bytedance.sdk.openadsdk.TTAdManager(context.getApplicationContext());
    }

    public static com.bytedance.sdk.openadsdk.TTAdManager get() {
        // Returns null until init has run.
        return manager;
    }
}
