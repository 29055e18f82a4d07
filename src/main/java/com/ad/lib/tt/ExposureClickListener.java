/*
 * Click listener that passes the clicked view and a fixed event tag to the onExposure hook of the
 * NativeAd's provider.
 */
package com.ad.lib.tt;

import android.view.View;

import com.ad.lib.NativeAd;

class ExposureClickListener implements View.OnClickListener {
final	TTInterstitialActivity activity;
final	NativeAd nativeAd;

	ExposureClickListener(TTInterstitialActivity activity,NativeAd nativeAd){
		this.activity = activity;
		this.nativeAd = nativeAd;
	}
	@Override
	public void onClick(View v) {
		nativeAd.getProvider().onExposure(v,
				"i_o_a_d_c");
	}
}
