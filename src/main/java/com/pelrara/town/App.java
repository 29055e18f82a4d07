package com.pelrara.town;

import android.app.Application;

import com.ad.lib.AdManager;
import com.pelrara.town.step.StepCounter;
import com.sdk.AppSdk;

/**
 * The application: hands its context to the SDK, starts the ad library, asks the update server
 * for a new version and starts the step source.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because AdManager.init reads AppSdk.getContext() to decide whether to
        // start the cache.
        AppSdk.setContext(this);
        AdManager.init(this);
        AppSdk.getCloudManager().checkUpdate();
        // The step source starts only after the ad library has started.
        StepCounter.start(this);
    }
}
