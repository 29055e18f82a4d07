/*
 * Loads one native express ad through the qq ads SDK and wraps it as a NativeAd whose listener
 * logs events through MobclickAgent. loadAd builds a NativeExpressAD from the spec's size and
 * placement id, sets video autoplay to Wi-Fi only and muted, and requests one ad. The SDK callback
 * wraps the first returned view and hands it to the caller's AdLoadListener. The view is rendered
 * only when the caller later invokes onReady. Exposure and click callbacks each log one event
 * tagged with the app's channel and one tagged with the placement id, and onNoAD reports
 * onAdFailed.
 */
package com.ad.lib.express;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.ad.lib.AdLoadListener;
import com.ad.lib.AdProvider;
import com.ad.lib.AdSpec;
import com.ad.lib.NativeAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ExpressAdProvider extends AdProvider {

    /**
     * Stored as passed and used both to build the SDK object and for every analytics call.
     */
    private Context appContext;

    public ExpressAdProvider(Context context) {
        this.appContext = context;
    }

    @Override
    public void loadAd(final AdSpec spec, final AdLoadListener listener) {

        // A one-element array lets the anonymous listeners store and later read the loaded view,
        // since captured locals must be effectively final.
        final NativeExpressADView[] ads = new NativeExpressADView[1];
        ADSize adSize = new ADSize(spec.getWidth(), spec.getHeight());
        NativeExpressAD nativeExpressAD = new NativeExpressAD(appContext, adSize, "YOUR_GDT_APP_ID", spec.getPlacementId(),
                new NativeExpressAD.NativeExpressADListener() {

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // Only the first view is kept; an empty list would throw here.
                        ads[0] = adList.get(0);
                        // A media listener is attached only for video ads, and all its handlers
                        // are empty.
                        if (ads[0].getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                            ads[0].setMediaListener(new NativeExpressMediaListener() {
                                @Override
                                public void onVideoInit(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {

                                }

                                @Override
                                public void onVideoStart(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoPause(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                                }

                                @Override
                                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                                }

                                @Override
                                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                                }
                            });
                        }

                        // Each override keeps the base behaviour and logs the given tag with the
                        // placement id as the event value; onGroupClick logs only showEvent.
                        NativeAd nativeAd = new NativeAd(new NativeAd.AdEventListener(){

                            @Override
                            public void onViewClick(View view, String clickTag) {
                                super.onViewClick(view, clickTag);
                                MobclickAgent.onEvent(appContext, clickTag, spec.getPlacementId());
                            }

                            @Override
                            public void onGroupClick(ViewGroup viewGroup, List<View> views, String showEvent, String clickEvent) {
                                super.onGroupClick(viewGroup, views, showEvent, clickEvent);
                                MobclickAgent.onEvent(appContext, showEvent, spec.getPlacementId());
                            }

                            @Override
                            public void onExposure(View exposureView, String tag) {
                                super.onExposure(exposureView, tag);
                                MobclickAgent.onEvent(appContext, tag, spec.getPlacementId());
                            }

                            @Override
                            public void onReady() {
                                // The view is rendered only when the owner calls onReady, not when
                                // the ad loads.
                                ads[0].render();
                            }
                        });
                        // Marks the ad as type 1 and stamps its load time in wall-clock
                        // milliseconds.
                        nativeAd.setAdType(1);
                        nativeAd.setLoadTime(System.currentTimeMillis());
                        nativeAd.setView(ads[0]);

                        listener.onAdLoaded(nativeAd);
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                        // Exposure is logged twice, once with the channel name and once with the
                        // placement id; clicks below follow the same pattern.
                        reportEvent(appContext, "ad_union_show");
                        MobclickAgent.onEvent(appContext, "gdt_exposure", spec.getPlacementId());
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        // 用户点击了某个广告
                        reportEvent(appContext, "ad_union_click");
                        MobclickAgent.onEvent(appContext, "gdt_clicked", spec.getPlacementId());
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView adView) {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        // The AdError is dropped; the caller only learns that loading failed.
                        listener.onAdFailed();
                    }
                });

        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)// WIFI环境下可以自动播放视频
                .setAutoPlayMuted(true)// 自动播放时为静音
                .build());
        // Requests exactly one ad, matching the single-slot array above.
        nativeExpressAD.loadAD(1);
    }



    /**
     * Logs eventString with the app's channel name as the event value.
     */
    private void reportEvent(Context context, String eventString) {
        MobclickAgent.onEvent(context, eventString, getChannelName(context));
    }

    /**
     * Reads UMENG_CHANNEL from this package's manifest meta-data. A missing meta-data block or a
     * lookup error is caught and yields "UNKNOWN", while a block without the key yields null.
     */
    private String getChannelName(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
        }
        return "UNKNOWN";
    }


}
