package com.pelrara.town.notify;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ad.lib.AdIds;
import com.ad.lib.AdLoadListener;
import com.ad.lib.AdManager;
import com.ad.lib.AdSpec;
import com.ad.lib.BigAdViewFactory;
import com.ad.lib.NativeAd;
import com.pelrara.town.R;

/**
 * The page under each result ad: it shows a big native ad and closes from the ad's close icon,
 * or once the ad is clicked or none could be loaded.
 */
public class ResultInterstitialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_interstitial);
        final FrameLayout container = findViewById(R.id.result_ad_container);

        AdSpec adSpec = new AdSpec();
        adSpec.setPlacementId(AdIds.getNativeId());
        // 1280 by 720 asks for a 16:9 ad.
        adSpec.setWidth(1280);
        adSpec.setHeight(720);
        adSpec.setNativeAdType(1);
        // The page stays empty until the ad arrives, and a failed load closes it.
        AdManager.getInstance().getProvider(this, 0).loadAd(adSpec, new AdLoadListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                View adView = BigAdViewFactory.inflateBigAd(ResultInterstitialActivity.this, nativeAd);
                // Looked up inside the inflated ad, so every big ad layout must contain close_ad.
                adView.findViewById(R.id.close_ad).setOnClickListener(v -> finish());
                container.addView(adView);
            }

            @Override
            public void onAdFailed() {
                finish();
            }

            @Override
            public void onAdClicked() {
                finish();
            }
        });
    }
}
