package com.ad.lib;

/**
 * What a provider reports about one load and the ad it answered with. Every hook is a no-op, so
 * callers override only the events they need.
 */
public abstract class AdLoadListener {

    /**
     * Hooks with near names (onAdShow, onAdShown, onAdDisplayed; onAdClose, onAdClosed) are
     * separate events. Overriding one of them does not catch the others.
     */
    public void onAdLoaded(NativeAd nativeAd) {
    }

    public void onAdFailed() {
    }

    public void onNoAd() {
    }

    public void onAdClicked() {
    }

    public void onAdShow() {
    }

    public void onAdShown() {
    }

    public void onAdDisplayed() {
    }

    public void onAdClose() {
    }

    public void onAdClosed() {
    }

    public void onAdCompleted() {
    }

    public void onAdRewarded() {
    }

    public void onRewardVerified() {
    }

    public void onVideoComplete() {
    }

    public void onVideoSkipped() {
    }
}
