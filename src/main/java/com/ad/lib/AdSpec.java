package com.ad.lib;

public class AdSpec {

    private String placementId;
    /**
     * Width and height go straight into the ad size in ExpressAdProvider.
     */
    private int width;
    private int height;
    private int maxCount;
    /**
     * No setter exists, so only subclasses or this package can set it. It defaults to 0.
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

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getAdType() {
        return adType;
    }
}
