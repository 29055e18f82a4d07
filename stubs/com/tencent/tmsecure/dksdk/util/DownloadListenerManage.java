// Stand-in for the DK ad SDK's DownloadListenerManage: hands the ad screen's reports, in the order
// they are given, to the app's DkAppDownloadListener (none set: they are dropped).
package com.tencent.tmsecure.dksdk.util;

public class DownloadListenerManage {

    private static DownloadListenerManage instance;
    private DkAppDownloadListener listener;

    public static synchronized DownloadListenerManage getInstance() {
        if (instance == null) {
            instance = new DownloadListenerManage();
        }
        return instance;
    }

    public void setDownStateListener(DkAppDownloadListener listener) {
        this.listener = listener;
    }

    public void onPlayed(String adId) {
        if (listener != null) listener.onPlayed(adId);
    }

    public void onClosed(String adId, boolean isPalyCompleted, String mCount, String mUnit) {
        if (listener != null) listener.onClosed(adId, isPalyCompleted, mCount, mUnit);
    }

    public void onAdClick(String adId, String mNotifyText) {
        if (listener != null) listener.onAdClick(adId, mNotifyText);
    }

    public void onDownloadFinished(String packageName, String url) {
        if (listener != null) listener.onDownloadFinished(packageName, url);
    }

    public void onInstalled(String packageName, String url) {
        if (listener != null) listener.onInstalled(packageName, url);
    }

    public void onLoadFail(String adId, String message) {
        if (listener != null) listener.onLoadFail(adId, message);
    }

    public void onShow(String adId, String message) {
        if (listener != null) listener.onShow(adId, message);
    }
}
