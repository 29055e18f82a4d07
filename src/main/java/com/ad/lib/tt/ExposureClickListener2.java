/*
 * Like ExposureClickListener: on click it passes the view and the same fixed tag to onExposure of
 * the NativeAd's provider.
 */
package com.ad.lib.tt;

import android.view.View;

import com.ad.lib.NativeAd;

class ExposureClickListener2 implements View.OnClickListener {
final	TTInterstitialActivity activity;
final	NativeAd nativeAd;

	ExposureClickListener2(TTInterstitialActivity activity, NativeAd nativeAd){
		this.activity = activity;
		this.nativeAd = nativeAd;
	}
	@Override
	public void onClick(View v) {
		nativeAd.getProvider().onExposure(v,
				"i_o_a_d_c");
	}
}
