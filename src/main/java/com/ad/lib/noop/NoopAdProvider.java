/*
 * A provider that ignores its context and never answers loadAd, so the listener gets neither a
 * load nor a failure callback.
 */
package com.ad.lib.noop;

import android.content.Context;

import com.ad.lib.AdLoadListener;
import com.ad.lib.AdProvider;
import com.ad.lib.AdSpec;

public class NoopAdProvider extends AdProvider {

    public NoopAdProvider(Context context){
    }

    @Override
    public void loadAd(AdSpec request, AdLoadListener listener) {
    }
}
