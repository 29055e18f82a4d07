/*
 * Base fragment that registers app start with the Umeng push agent, loads a shared font and
 * reports page resume and pause to Umeng analytics. Subclasses read the public typeface after
 * onCreate and call showInterstitialAd to show a result banner. If the banner fails, the fragment
 * opens TTInterstitialActivity instead, and debug mode skips ads entirely.
 */
package com.pelrara.town.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ad.lib.AdLauncher;
import com.ad.lib.tt.TTInterstitialActivity;
import com.sdk.AppSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import es.dmoral.toasty.Toasty;

public class BaseFragment extends Fragment {
    public Typeface typeface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(getContext()).onAppStart();

        // The font is loaded once per fragment instance, so typeface stays null until onCreate has
        // run.
        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/vinylregular.otf");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    }

    /**
     * 显示广告，失败时打开插屏广告页面
     */
    public void showInterstitialAd() {
        if (AppSdk.debugMode) {
            return;
        }
        AdLauncher.showResultBanner(getActivity(), new AdLauncher.ResultCallback() {
            @Override
            public void onAdDisplayed() {
                Toasty.a(getContext(), "");
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdFailed() {
                // Only a failed banner opens the interstitial screen; the click, close and reward
                // callbacks do nothing here.
                startInterstitialActivity();
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdRewarded() {

            }
        });
    }

    private void startInterstitialActivity() {
        Intent intent = new Intent();
        intent.setClass(getContext(), TTInterstitialActivity.class);
        startActivity(intent);
    }
}
