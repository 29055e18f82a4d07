/*
 * Carries one loaded ad's display fields and the AdEventListener its provider created for it.
 * Providers fill the fields after a load. View code reads them to render and calls back into the
 * listener to show the ad, register clicks and log events. getProvider returns that listener, not
 * an AdProvider.
 */
package com.ad.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {

    private String title;
    private String description;
    private String iconUrl;
    private Bitmap adLogo;
    private String buttonText;
    /**
     * Starts as an empty list, but setImageUrls can replace it with null, so readers check for
     * null as well as size.
     */
    private List<String> imageUrls = new ArrayList<>();
    private AdEventListener listener;
    /**
     * loadTime and adType have setters only; adType stays -1 until a provider sets it, and
     * ExpressAdProvider sets 1.
     */
    private long loadTime;
    private int adType = -1;

    /**
     * For express ads this is the SDK's ad view itself.
     */
    private View view;

    public AdEventListener getProvider() {
        return listener;
    }

    public View getView() {
        return view;
    }
    public void setView(View view){
        this.view = view;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public NativeAd(AdEventListener listener){
        this.listener= listener;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
    }


    /**
     * Every hook has an empty default, so each provider overrides only the events it handles;
     * ExpressAdProvider, for example, renders its view in onReady.
     */
    public abstract static class AdEventListener {
        public void onReady() {
        }

        public void onActivityShow(Activity activity, View closeView) {
        }

        public void onResultShown(Activity activity, AdLauncher.ResultCallback callback) {
        }

        public void onViewClick(View view, String eventTag) {
        }

        public void onGroupClick(ViewGroup viewGroup, List<View> views,
                                 String showEvent, String clickEvent) {
        }

        public void onExposure(View view, String eventTag) {
        }

        public void bindDislike(Activity activity, View adView) {
        }
    }
}
