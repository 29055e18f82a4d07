/*
 * Opens the result interstitial screen and attaches an ad to it, taking the ad from AdCache when
 * one is cached and otherwise loading it through provider type 0. Both show methods start the
 * activity first and then look up a cache key, 16 for the interstitial and 15 for the banner. On a
 * hit the ad's own listener gets the activity and the caller's ResultCallback. On a miss
 * loadResultAd is called, and the anonymous AdLoadListener tags the loaded ad, shows it, and
 * forwards failure, click, close, display and reward events to the ResultCallback. preloadResultAd
 * uses the same listener pattern with preloadAd.
 */
package com.ad.lib;

import android.app.Activity;
import android.content.Intent;

import com.adcache.AdCache;
import com.adcache.request.AdPreloadRequest;
import com.adcache.request.AdRequest;
import com.sdk.AppSdk;

public class AdLauncher {


    /**
     * The activity is started before any ad is found, so the screen opens even when the cache is
     * empty and the later load fails.
     */
    public static void showResultInterstitial( final Activity activity, final ResultCallback callback) {

        Intent interstitial = new Intent();
        interstitial.setClassName(activity, "com.pelrara.town.notify.ResultInterstitialActivity");
        activity.startActivity(interstitial);

        // A non-null cached ad skips loading entirely; its listener alone receives the callback.
        NativeAd resultAd = AdCache.getInstance().getAd(16);
        if(resultAd != null){
            resultAd.getProvider().onResultShown(activity,callback);
        }else{
            // Repeats the lookup with the same key before falling back to a network load.
            NativeAd result = AdCache.getInstance().getAd(16);
            if(result!=null){
                result.getProvider().onResultShown(activity,callback);
            }else{
                AdRequest adRequest = new AdRequest();
                // getProvider(…, 0) creates a new TTAdLoader on every call and stores it as the
                // manager's current provider.
                AdManager.getInstance().getProvider(AppSdk.getContext(),0).loadResultAd(adRequest, new AdLoadListener() {
                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        // A null ad is dropped without calling onAdFailed, so the callback hears
                        // nothing in that case.
                        if(nativeAd != null){
                            // Passes no views, only the show and click event tags, before handing
                            // the ad to the activity.
                            nativeAd.getProvider().onGroupClick(
                                    null, null, "r_w_v_a_d", "r_w_v_c");
                            nativeAd.getProvider().onResultShown(activity, callback);
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        callback.onAdFailed();
                    }

                    @Override
                    public void onAdClicked() {
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        callback.onAdClosed();
                    }

                    // Completion has no ResultCallback counterpart, so it is not forwarded.
                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdDisplayed() {
                        callback.onAdDisplayed();
                    }

                    @Override
                    public void onAdRewarded() {
                        callback.onAdRewarded();
                    }
                });
            }
        }
    }

    /**
     * Same flow as showResultInterstitial, including the same activity class and the same
     * loadResultAd call on a miss; only the cache key differs (15 instead of 16).
     */
    public static void showResultBanner( final Activity activity, final ResultCallback callback) {

        Intent interstitial = new Intent();
        interstitial.setClassName(activity, "com.pelrara.town.notify.ResultInterstitialActivity");
        activity.startActivity(interstitial);

        NativeAd resultAd = AdCache.getInstance().getAd(15);
        if(resultAd != null){
            resultAd.getProvider().onResultShown(activity,callback);
        }else{
            NativeAd result = AdCache.getInstance().getAd(15);
            if(result!=null){
                result.getProvider().onResultShown(activity,callback);
            }else{
                AdRequest adRequest = new AdRequest();
                AdManager.getInstance().getProvider(AppSdk.getContext(),0).loadResultAd(adRequest, new AdLoadListener() {
                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        if(nativeAd != null){
                            nativeAd.getProvider().onGroupClick(
                                    null, null, "r_w_v_a_d", "r_w_v_c");
                            nativeAd.getProvider().onResultShown(activity, callback);
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        callback.onAdFailed();
                    }

                    @Override
                    public void onAdClicked() {
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        callback.onAdClosed();
                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdDisplayed() {
                        callback.onAdDisplayed();
                    }

                    @Override
                    public void onAdRewarded() {
                        callback.onAdRewarded();
                    }
                });
            }
        }
    }



    /**
     * Loads through preloadAd and, on success, shows the ad at once on the activity, passing null
     * rather than callback to onResultShown; the listener still forwards failure, click, close,
     * display and reward events to callback.
     */
    public static void preloadResultAd(final Activity activity, final ResultCallback callback) {
        AdPreloadRequest preload = new AdPreloadRequest();
        AdManager.getInstance().getProvider(AppSdk.getContext(),0).preloadAd(preload, new AdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                if(nativeAd != null){
                    nativeAd.getProvider().onGroupClick(
                            null, null, "r_w_v_a_d", "r_w_v_c");
                    nativeAd.getProvider().onResultShown(
                            activity, null);
                }
            }

            @Override
            public void onAdFailed() {
                // callback must not be null: every forwarding method here calls it directly.
                callback.onAdFailed();
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdDisplayed() {
                callback.onAdDisplayed();
            }

            @Override
            public void onAdRewarded() {
                callback.onAdRewarded();
            }
        });
    }

    /**
     * Every handler is empty by default, so callers override only the events they care about.
     */
    public static class ResultCallback{

        public void onAdDisplayed() {
        }
        public void onAdClicked() {
        }
        public void onAdClosed() {
        }
        public void onAdRewarded() {
        }
        public void onAdFailed() {
        }
    }
}
