/*
 * Plain holder for an ad request's placement id, width, height and native ad type, which providers
 * such as ExpressAdProvider read when loading.
 */
package com.ad.lib;

public class AdSpec {

    private String placementId;
    private int width;
    private int height;
    private int nativeAdType;
    /**
     * Has a getter but no setter here, so it stays 0 unless a subclass assigns it.
     */
    protected int adType;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getNativeAdType() {
        return nativeAdType;
    }

    public void setNativeAdType(int nativeAdType) {
        this.nativeAdType = nativeAdType;
    }

    public int getAdType() {
        return adType;
    }
}
