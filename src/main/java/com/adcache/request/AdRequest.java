package com.adcache.request;

import com.ad.lib.AdIds;
import com.ad.lib.AdSpec;

/**
 * A request for the reward placement at full-screen size; adType is the result placement it
 * serves (16 interstitial, 15 banner).
 */
public class AdRequest extends AdSpec {

    public AdRequest() {
        // With no type given, the request serves placement 16.
        this(16);
    }

    public AdRequest(int adType) {
        setPlacementId(AdIds.getRewardId());
        // 1080 by 1920 is a portrait full-screen size.
        setWidth(1080);
        setHeight(1920);
        this.adType = adType;
    }
}
