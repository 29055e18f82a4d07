package com.adcache;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ad.lib.AdLoadListener;
import com.ad.lib.AdManager;
import com.ad.lib.NativeAd;
import com.adcache.request.AdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one ready result ad per result placement (16 interstitial, 15 banner), loaded at start.
 */
public class AdCache {

    private static final int[] RESULT_TYPES = {16, 15};
    @SuppressLint("StaticFieldLeak")
    private static AdCache instance;
    private final Map<Integer, NativeAd> ads = new HashMap<>();

    public static AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    public void init(Context context) {
        // Clearing drops ads kept from an earlier init. A load started by that earlier init can
        // still put into the map when it finishes.
        ads.clear();
        // One request goes out for each result type. The loads run side by side and may finish in
        // either order.
        for (final int type : RESULT_TYPES) {
            AdManager.getInstance().getProvider(context, 0).loadResultAd(new AdRequest(type), new AdLoadListener() {
                @Override
                public void onAdLoaded(NativeAd nativeAd) {
                    // Registered with the result tags now, so that showing it later reports to
                    // the callback it is shown with.
                    nativeAd.getProvider().onGroupClick(null, null, "r_w_v_a_d", "r_w_v_c");
                    // A later load of the same type replaces the kept ad. A failed load leaves its
                    // type empty, because only onAdLoaded fills the map.
                    ads.put(type, nativeAd);
                }
            });
        }
    }

    /**
     * The kept ad of that type, handed out once; null when none is kept.
     */
    public NativeAd getAd(int type) {
        // remove returns the ad and forgets it, so no two callers get the same one. The slot stays
        // empty until init runs again.
        return ads.remove(type);
    }
}
