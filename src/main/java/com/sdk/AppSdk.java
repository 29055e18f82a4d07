/*
 * Holds process-wide SDK state in static fields: the application Context that other components
 * read through getContext, three lazily created managers (HTTP, log, cloud update) and global
 * flags. setContext must run before anything reads the context, such as the update checker, the
 * download code or the preference singletons. Each getter creates its manager on its first call,
 * without locking, and returns that same object on later calls.
 */
package com.sdk;

import android.content.Context;

import com.sdk.cloud.CloudManager;
import com.sdk.cloud.UpdateChecker;
import com.sdk.http.HttpManager;
import com.sdk.http.HttpManagerImpl;
import com.sdk.log.LogManager;
import com.sdk.log.LogManagerImpl;

import java.util.Random;

public class AppSdk {

    private static Context appContext;
    private static HttpManagerImpl httpManager;
    private static LogManagerImpl logManager;
    private static UpdateChecker cloudManager;

    public static boolean testMode = false;
    public static boolean debugMode = false;

    public static boolean isReleased = false;
    public static boolean forceSampling = false;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static Context getContext() {
        return appContext;
    }

    public static HttpManager getHttpManager() {
        if (httpManager == null) {
            httpManager = new HttpManagerImpl();
        }
        return httpManager;
    }

    public static LogManager getLogManager() {
        if (logManager == null) {
            logManager = new LogManagerImpl();
        }
        return logManager;
    }

    public static CloudManager getCloudManager() {
        if (cloudManager == null) {
            cloudManager = new UpdateChecker();
        }

        return cloudManager;
    }


    /**
     * Returns true for about one call in five. nextInt(100) yields 0..99, and only 0..19 pass the
     * test, so 20 of 100 outcomes. forceSampling skips the draw and always returns true.
     */
    public static boolean shouldSample() {
        if (forceSampling) {
            return true;
        }
        final int sampleWeight = 20;

        return new Random().nextInt(100) < sampleWeight;
    }
}
