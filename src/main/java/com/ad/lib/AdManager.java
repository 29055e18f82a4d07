/*
 * Holds one shared AdManager and builds ad providers on request. init starts the TT SDK and sets
 * up the ad cache only when SdkUtils allows it for the app context. getProvider creates a fresh
 * provider of the requested type on every call and remembers it as the current one.
 */
package com.ad.lib;

import android.content.Context;

import com.ad.lib.tt.TTAdLoader;
import com.ad.lib.tt.sdk.TTAdManager;
import com.ad.lib.express.ExpressAdProvider;
import com.ad.lib.noop.NoopAdProvider;
import com.adcache.AdCache;
import com.sdk.AppSdk;
import com.sdk.util.SdkUtils;

public class AdManager {

    public static AdManager instance = new AdManager();
    private AdProvider currentProvider;

    public static void init(Context context){
        TTAdManager.init(context);
        if(SdkUtils.isAllowed(AppSdk.getContext())){
            AdCache.getInstance().init(context);
        }
    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Types 0, 1 and 2 give the TT, express and no-op providers; any other type returns the last
     * stored provider, which is null before the first valid call.
     */
    public AdProvider getProvider(Context context, int type){
        if(type == 0){
            currentProvider = new TTAdLoader(context);
        }else if(type == 1){
            currentProvider = new ExpressAdProvider(context);
        }else if (type == 2){
            currentProvider = new NoopAdProvider(context);
        }
        return currentProvider;
    }

}
