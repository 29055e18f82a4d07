// Stand-in for the DK ad SDK's DkAppDownloadListener: what an app hears of a DK ad's life.
package com.tencent.tmsecure.dksdk.util;

public interface DkAppDownloadListener {

    void onPlayed(String adId);

    void onClosed(String adId, boolean isPalyCompleted, String mCount, String mUnit);

    void onAdClick(String adId, String mNotifyText);

    void onDownloadFinished(String packageName, String url);

    void onInstalled(String packageName, String url);

    void onLoadFail(String adId, String message);

    void onShow(String adId, String message);
}
