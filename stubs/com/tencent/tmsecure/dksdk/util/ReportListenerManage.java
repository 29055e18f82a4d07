// Stand-in for the DK ad SDK's ReportListenerManage: the SDK's own reports of an ad's life; here
// each is written to the log.
package com.tencent.tmsecure.dksdk.util;

import android.util.Log;

public class ReportListenerManage {

    private static final String TAG = "DkReport";
    private static ReportListenerManage instance;

    public static synchronized ReportListenerManage getInstance() {
        if (instance == null) {
            instance = new ReportListenerManage();
        }
        return instance;
    }

    public void onShow() {
        Log.i(TAG, "show");
    }

    public void onAdClick() {
        Log.i(TAG, "click");
    }

    public void onDown() {
        Log.i(TAG, "download");
    }

    public void onDownloadFinished(String path) {
        Log.i(TAG, "downloaded " + path);
    }

    public void onInstalled() {
        Log.i(TAG, "installed");
    }

    public void onAppActive() {
        Log.i(TAG, "active");
    }
}
