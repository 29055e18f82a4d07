package com.ad.lib;

import com.adcache.request.AdPreloadRequest;
import com.adcache.request.AdRequest;

/**
 * One ad network. Callers ask for an ad with loadAd; a network fills in the kinds it serves.
 */
public abstract class AdProvider {

    /**
     * The general request is a native ad.
     */
    public void loadAd(AdSpec spec, AdLoadListener listener) {
        // A provider that does not override loadNative never calls the listener for loadAd.
        loadNative(spec, listener);
    }

    /**
     * These defaults do nothing and never call the listener. A network overrides only the kinds it
     * serves.
     */
    public void loadNative(AdSpec spec, AdLoadListener listener) {
    }

    public void loadFullScreenVideo(AdSpec spec, AdLoadListener listener) {
    }

    public void loadRewardVideo(AdSpec spec, AdLoadListener listener) {
    }

    /**
     * A result ad is a reward video; the caller hears the reward through the callback it passes
     * to the loaded ad's onResultShown.
     */
    public void loadResultAd(AdRequest request, AdLoadListener listener) {
        // AdRequest extends AdSpec, so the request goes through unchanged as the spec.
        loadRewardVideo(request, listener);
    }

    /**
     * A reward video that is shown with no callback: the loader's own events reach the caller
     * under the names the result callback uses (reward -> onAdRewarded, video end -> onAdClosed,
     * close -> onAdDisplayed).
     */
    public void preloadAd(AdPreloadRequest request, final AdLoadListener listener) {
        // The wrapper forwards only these five events. Every other event the loader reports falls
        // into the wrapper's no-op defaults and never reaches the caller.
        loadRewardVideo(request, new AdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                listener.onAdLoaded(nativeAd);
            }

            @Override
            public void onAdFailed() {
                listener.onAdFailed();
            }

            @Override
            public void onRewardVerified() {
                listener.onAdRewarded();
            }

            @Override
            public void onVideoComplete() {
                listener.onAdClosed();
            }

            @Override
            public void onAdClose() {
                listener.onAdDisplayed();
            }
        });
    }
}
