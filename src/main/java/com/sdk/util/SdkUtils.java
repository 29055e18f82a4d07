package com.sdk.util;

import android.content.Context;

import com.sdk.AppSdk;

public class SdkUtils {

    /**
     * Whether ads may be fetched ahead of use: always in a released build, otherwise only outside
     * debug and test mode.
     */
    public static boolean isAllowed(Context context) {
        // A released build allows it even in debug or test mode.
        return AppSdk.isReleased || !(AppSdk.debugMode || AppSdk.testMode);
    }
}
