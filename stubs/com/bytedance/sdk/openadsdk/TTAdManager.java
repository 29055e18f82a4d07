// Stand-in for the Pangle ad SDK's TTAdManager: the SDK's entry point that makes ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    private final Context appContext;

    public TTAdManager(Context appContext) {
        this.appContext = appContext;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(appContext);
    }

    /**
     * The SDK asks for its optional permissions here; this stand-in needs none.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
