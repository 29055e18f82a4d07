/*
 * Full-screen activity that shows one native ad, loaded through the provider AdManager returns for
 * 0. onCreate inflates the layout, looks up the views, starts the load and wires the close button.
 * A successful load renders the views; a failure finishes the activity. An ad click or the close
 * button ends the activity at once, and back ends it after a delay.
 */
package com.ad.lib.tt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.lib.AdIds;
import com.ad.lib.AdLoadListener;
import com.ad.lib.AdManager;
import com.ad.lib.AdProvider;
import com.ad.lib.AdSpec;
import com.ad.lib.NativeAd;
import com.ad.lib.R;
import com.bumptech.glide.Glide;
import com.sdk.AppSdk;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TTInterstitialActivity extends Activity implements View.OnClickListener {

	ImageView adFromView = null;
	ImageView adInfoIcon = null;
	TextView adInfoName = null;
	TextView adInfoSubName =null;
	ImageView adInfoImage = null;
	Button adInfoButton = null;
	RelativeLayout adLayout = null;
	
	

	ImageView closeButton = null;
	private boolean isLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interstitial);
		findViews();
		loadInterstitialAd();
		bindCloseButton();
		
		AppSdk.getLogManager().logEvent(this, "interstital_d");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void bindCloseButton() {
		closeButton.setOnClickListener(this);
	}

	private void loadInterstitialAd() {
		// Requests a 1080x1920 image, native type 2 and the interstitial placement ID.
		AdSpec adSpec = new AdSpec();
		adSpec.setPlacementId(AdIds.getInterstitialId());
		adSpec.setWidth(1080);
		adSpec.setHeight(1920);
		adSpec.setNativeAdType(2);
		AdProvider adProvider = 
				AdManager.getInstance().getProvider(
						this, 0);
		adProvider.loadNative(adSpec,
				new AdLoadListener() {

					@Override
					public void onAdLoaded(final NativeAd nativeAd) {
						// The load can finish after the activity is destroyed; skipping the render
						// then avoids touching dead views.
						if (!isDestroyed()) {
							renderAd(nativeAd);
						}
					}

					@Override
					public void onAdFailed() {
						// There is nothing to show, so the activity closes.
						finish();
					}

					@Override
					public void onAdClicked() {
						AppSdk.getLogManager().logEvent(TTInterstitialActivity.this, "interstital_s_c");
						finish();
					}

					@Override
					public void onAdShow() {
						AppSdk.getLogManager().logEvent(TTInterstitialActivity.this, "interstital_a_s");

					}
				});
	}


	/**
	 * The logo is optional and only the first image URL is shown; a missing logo or image leaves
	 * the layout's default.
	 */
	private void renderAd(final NativeAd nativeAd) {
		if (nativeAd.getAdLogo() != null)
			adFromView.setImageBitmap(nativeAd.getAdLogo());
		Glide.with(this).load(nativeAd.getIconUrl()).into(adInfoIcon);
		if (nativeAd.getImageUrls() != null && !nativeAd.getImageUrls().isEmpty())
			Glide.with(this).load(nativeAd.getImageUrls().get(0)).into(adInfoImage);
		adInfoName.setText(nativeAd.getTitle());
		adInfoSubName.setText(nativeAd.getDescription());
		adInfoButton.setText(nativeAd.getButtonText());

		// The whole ad layout and the button are registered as click targets, together with the
		// show and click event tags.
		List<View> viewList = new ArrayList<View>();
		viewList.add(adLayout);
		viewList.add(adInfoButton);
		nativeAd.getProvider().onGroupClick(adLayout, viewList,
				"i_o_a_d", "i_o_a_d_c");
		
	}

	private void findViews() {
		adLayout =  findViewById(R.id.ad_layout1);
		closeButton = findViewById(R.id.close);
		adFromView = findViewById(R.id.ad_from);
		adInfoIcon = findViewById(R.id.ad_info_icon);
		adInfoName = findViewById(R.id.ad_info_name);
		adInfoSubName = findViewById(R.id.ad_info_sub_name);
		adInfoImage = findViewById(R.id.ad_info_image);
		adInfoButton = findViewById(R.id.ad_info_buttom);
	}

	@Override
	public void onBackPressed() {
			// Back does not call super, so the activity closes only 2500 ms after the press; each
			// press posts another delayed finish.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					
						finish();
					
				}
			}, 2500);
	}

	@Override
	public void onClick(View v) {
		// Reports RESULT_CANCELED to the starting activity before finishing.
		if (v.getId() == R.id.close) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}
}
