/*
 * Turns ad placement specs into NativeAd objects backed by the TT ad SDK, for native, full-screen
 * video and reward video ads. Each load method gets a loader from TTAdManager, builds an AdSlot
 * and reports the SDK result to the caller's AdLoadListener, either as onAdFailed or as a NativeAd
 * wrapping an event listener. That wrapper is the later entry point: onGroupClick registers SDK
 * callbacks that log show and click events, and for the video formats onResultShown stores a
 * result callback and then plays the ad. onGroupClick must run before the ad is shown, or no show,
 * click or close events reach the listeners.
 */
package com.ad.lib.tt;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ad.lib.AdLauncher;
import com.ad.lib.AdLoadListener;
import com.ad.lib.AdProvider;
import com.ad.lib.AdSpec;
import com.ad.lib.NativeAd;
import com.ad.lib.tt.sdk.TTAdManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.helper.AdClickHelper;
import com.sdk.AppSdk;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TTAdLoader extends AdProvider {
/**
 * Used to create loaders, request permissions and send every analytics event; all the anonymous
 * callbacks below capture it.
 */
Context context;

	public TTAdLoader(Context context) {
		this.context = context;
	}

	 /**
	  * Makes the given view open the SDK dislike dialog for this ad. If the SDK returns no dialog,
	  * the view still gets a click listener, but clicks do nothing. The selection and cancel
	  * callbacks are empty, so a chosen reason is not handled here.
	  */
	 private void bindDislikeAction(Activity activity, final TTNativeAd nativeAd, View dislike) {
		 if (!(activity instanceof Activity)) {
            Log.e("TT", "bindDislikeAction  context must be activity");
        }
        final TTAdDislike dislikeDialog = nativeAd.getDislikeDialog(activity);
        if (dislikeDialog != null) {
            dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                }

                @Override
                public void onCancel() {
                }
            });
        }
        dislike.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                if (dislikeDialog != null) {
                    dislikeDialog.showDislikeDialog();
                }
            }
        });
	}
	
	@Override
	public void loadNative(final AdSpec adSpec, final AdLoadListener listener) {
		// A new SDK loader is created on every load, and permissions are requested before the
		// request is sent.
		TTAdNative mTTAdNative = TTAdManager.get().createAdNative(context);
		
		TTAdManager.get().requestPermissionIfNecessary(context);

		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(adSpec.getPlacementId())
				.setSupportDeepLink(true)
				.setImageAcceptedSize(adSpec.getWidth(), adSpec.getHeight())
				.setNativeAdType(adSpec.getNativeAdType())
				.build();

		mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

			@Override
			public void onError(int code, String message) {
				listener.onAdFailed();
			}
			@Override
			public void onNativeAdLoad(List<TTNativeAd> ads) {
				// A null or empty list is reported as a failure, the same as an SDK error.
				if (ads == null || ads.size() == 0) {
					listener.onAdFailed();
					return;
				}
				// Only the first returned ad is used; any others are dropped.
				final TTNativeAd ad = ads.get(0);
				NativeAd nativeAd = new NativeAd(
						new NativeAd.AdEventListener() {
							@Override
							public void onGroupClick(
									final ViewGroup adViewGroup,
									final List<View> viewList,
									final String showEvent, final String clickEvent) {
								// Registers the group and the listed views as clickable. The SDK
								// callbacks log to the app log, send the caller's show or click
								// tag to Umeng with the placement ID as the value, and notify the
								// listener.
								ad.registerViewForInteraction(adViewGroup,
										viewList, null, null, new
												TTNativeAd.AdInteractionListener() {
													// Only creative clicks go through AdClickHelper and
													// reach listener.onAdClicked; plain clicks below are
													// logged but not passed on.
													@Override
													public void onAdCreativeClick(View view,
																				  TTNativeAd ad) {
														AppSdk.getLogManager().logEvent(context, "a_ad_c");
														MobclickAgent.onEvent(context,
																clickEvent,
																adSpec.getPlacementId()
														);
														AdClickHelper.onAdClicked(context);
														listener.onAdClicked();
													}

													@Override
													public void onAdShow(TTNativeAd ad) {
														AppSdk.getLogManager().logEvent(context, "a_ad_s");
														listener.onAdShow();
														MobclickAgent.onEvent(context, showEvent,
																adSpec.getPlacementId());
														
													}

													@Override
													public void onAdClicked(View view,
																			TTNativeAd clickedAd) {
														AppSdk.getLogManager().logEvent(context, "a_ad_c");
														MobclickAgent.onEvent(context,
																clickEvent,
																adSpec.getPlacementId());
													}
												});
							}

							@Override
							public void bindDislike(Activity activity, View adView) {
								if (adView != null)
									bindDislikeAction(activity, ad, adView);
							}

							// Empty here, so no exposure event is sent for native ads.
							@Override
							public void onExposure(View view, String eventTag) {

							}
						});
				// Copies the load time, text, image URLs, icon, button text and logo into the
				// NativeAd, so views can render it without the SDK object.
				nativeAd.setLoadTime(System.currentTimeMillis());
				nativeAd.setDescription(ad.getDescription());
				nativeAd.setTitle(ad.getTitle());
				List<TTImage> images = ad.getImageList();
				List<String> urls = new ArrayList<String>();
				for (TTImage image : images) {
					urls.add(image.getImageUrl());
				}
				nativeAd.setImageUrls(urls);
				nativeAd.setIconUrl(ad.getIcon().getImageUrl());
				nativeAd.setButtonText(ad.getButtonText());
				nativeAd.setAdLogo(ad.getAdLogo());
				nativeAd.setAdType(0);
				listener.onAdLoaded(nativeAd);
			}

		});

		
	
	}


	 /**
	  * Sends an Umeng event whose value is the channel from the manifest, for example ad_show with
	  * the channel name.
	  */
	 private void reportEvent(Context context, String event) {
		 String channel = getUmengChannel(context);
		 MobclickAgent.onEvent(context, event,channel);
	 }

	 /**
	  * Reads this app's UMENG_CHANNEL meta-data. A failed lookup or a missing meta-data bundle
	  * throws, and the catch returns "UNKNOWN". A bundle without the key yields null.
	  */
	 private String getUmengChannel(Context context) {
	 	try {
			android.content.pm.ApplicationInfo appInfo = context.getPackageManager()
		            .getApplicationInfo(context.getPackageName(),
		                    PackageManager.GET_META_DATA);
		    return appInfo.metaData.getString("UMENG_CHANNEL");
		} catch (Exception e) {
			return "UNKNOWN";
		}
	 }

	@Override
	public void loadFullScreenVideo(final AdSpec adSpec, final AdLoadListener listener) {

		TTAdNative mTTAdNative = TTAdManager.get().createAdNative(context);
		
		TTAdManager.get().requestPermissionIfNecessary(context);

		// Uses a fixed 1080x1920 size and orientation 1 instead of the spec's size; only the
		// placement ID comes from the spec.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(adSpec.getPlacementId())
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)
				.setOrientation(1)
				.build();


		mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				listener.onAdFailed();
			}

			@Override
			public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

				NativeAd nativeAd = new NativeAd(new NativeAd.AdEventListener() {
					// Set by onResultShown and null until then, so every use below is
					// null-checked.
					AdLauncher.ResultCallback callback;
					@Override
					public void onGroupClick(ViewGroup adViewGroup, List<View> viewList,final String showEvent, final String clickEvent) {
						ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

							// On show, the event is logged twice (once to the app log, once to
							// Umeng with the channel), listener.onRewardVerified runs, and the
							// caller's show tag goes to Umeng.
							@Override
							public void onAdShow() {
								AppSdk.getLogManager().logEvent(context, "a_ad_s");
								reportEvent(context, "ad_show");
								
								listener.onRewardVerified();
								
								MobclickAgent.onEvent(context, showEvent);
							}

							@Override
							public void onAdVideoBarClick() {
								AppSdk.getLogManager().logEvent(context, "a_ad_c");
								reportEvent(context, "ad_click");
								if (callback != null) {
									callback.onAdClicked();
								}
								MobclickAgent.onEvent(context, clickEvent);
							}

							// Close calls callback.onAdDisplayed and then listener.onAdClose;
							// video completion below calls callback.onAdClosed.
							@Override
							public void onAdClose() {
								if (callback != null) {
									callback.onAdDisplayed();
								}
								listener.onAdClose();
							}

							@Override
							public void onVideoComplete() {
								if (callback != null) {
									callback.onAdClosed();
								}
								listener.onVideoComplete();
							}

							@Override
							public void onSkippedVideo() {
								listener.onVideoSkipped();
							}
						});
					}

					// The callback is stored before showing, so events raised during playback can
					// reach it.
					@Override
					public void onResultShown(Activity activity, AdLauncher.ResultCallback callback) {
						this.callback = callback;
						ad.showFullScreenVideoAd(activity);
					}

					@Override
					public void onExposure(View view, String eventTag) {

					}

					@Override
					public void bindDislike(Activity activity, View adView) {

					}
				});

				listener.onAdLoaded(nativeAd);
			}
			// Nothing happens when caching finishes; the ad is delivered on load, not on cache.
			@Override
			public void onFullScreenVideoCached() {

			}
		});
	}

	@Override
	public void loadRewardVideo(AdSpec adSpec , final AdLoadListener listener ) {

		// A random double in [0,1), formatted as text, becomes the user ID, for example "0.4821…",
		// so each load sends a different ID.
		double random = new Random().nextDouble();

		// The reward name and amount are fixed here and not taken from the spec.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(adSpec.getPlacementId())
				.setSupportDeepLink(true)
				.setImageAcceptedSize(1080, 1920)
				.setRewardName("code") //奖励的名称
				.setRewardAmount(3)  //奖励的数量
				.setUserID("" + random)//用户id
				.setOrientation(1)
				.build();

		TTAdNative mTTAdNative = TTAdManager.get().createAdNative(context);
		TTAdManager.get().requestPermissionIfNecessary(context);
		mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

			@Override
			public void onError(int code, String message) {
				listener.onAdFailed();
			}
			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
				NativeAd nativeAd = new NativeAd(new NativeAd.AdEventListener() {
					AdLauncher.ResultCallback callback;
					@Override
					public void onGroupClick(ViewGroup adViewGroup, List<View> viewList,final String showEvent,
								  final String clickEvent) {
						// Unlike the full-screen path, listener.onAdClose and
						// listener.onVideoComplete run before the matching result callback.
						ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

							@Override
							public void onAdShow() {
								AppSdk.getLogManager().logEvent(context, "a_ad_s");
								AppSdk.getLogManager().logEvent(context, "ad_show_reward");
								MobclickAgent.onEvent(context, showEvent);
							}
							@Override
							public void onAdVideoBarClick() {
								AppSdk.getLogManager().logEvent(context, "a_ad_c");
								AppSdk.getLogManager().logEvent(context, "ad_click_reward");
								if (callback != null) {
									callback.onAdClicked();
								}
							}
							@Override
							public void onAdClose() {
								listener.onAdClose();
								if (callback != null) {
									callback.onAdDisplayed();
								}
							}
							@Override
							public void onVideoComplete() {
								listener.onVideoComplete();
								if (callback != null) {
									callback.onAdClosed();
								}
							}
							@Override
							public void onVideoError() {
								AppSdk.getLogManager().logEvent(context, "ad_error_reward");
							}

							@Override
							public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
								if (!rewardVerify) {
									return;
								}
								listener.onRewardVerified();
								AppSdk.getLogManager().logEvent(context, "ad_verify_reward");
								if (callback != null) {
									callback.onAdRewarded();//看完广告，发放奖励
								}
							}

							@Override
							public void onSkippedVideo() {

							}
						});
						// Download progress for promoted apps is received but not acted on.
						ad.setDownloadListener(new TTAppDownloadListener() {
							@Override
							public void onIdle() {

							}
							@Override
							public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
							}

							@Override
							public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
							}

							@Override
							public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

							}

							@Override
							public void onDownloadFinished(long totalBytes, String fileName, String appName) {

							}

							@Override
							public void onInstalled(String fileName, String appName) {

							}
						});
					}
					// Same order as the full-screen path: store the callback first, then show the
					// ad.
					@Override
					public void onResultShown(Activity activity, AdLauncher.ResultCallback callback) {
						this.callback = callback;
						ad.showRewardVideoAd(activity);
					}
					@Override
					public void onExposure(View view, String eventTag) {

					}

					@Override
					public void bindDislike(Activity activity, View adView) {

					}
				});

				listener.onAdLoaded(nativeAd);
			}

			@Override
			public void onRewardVideoCached() {
			}
		});
	}

}
