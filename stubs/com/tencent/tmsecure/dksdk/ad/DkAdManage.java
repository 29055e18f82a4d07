// Stand-in for the DK ad SDK's DkAdManage: a load answers with one H5 ad built from the request
// (placement channel and id), shown in TxRewardVideoActivity; that screen's reports reach the
// listener given here.
package com.tencent.tmsecure.dksdk.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.tmsecure.dksdk.Bean.MyStyleAdEntity;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;

public class DkAdManage {

    private final Context context;
    private final String imei;

    public DkAdManage(Context context, String imei) {
        this.context = context;
        this.imei = imei;
    }

    public void loadTmAdById(String channel, int id, DkAppDownloadListener listener) {
        DownloadListenerManage.getInstance().setDownStateListener(listener);
        MyStyleAdEntity ad = new MyStyleAdEntity();
        ad.mAdType = MyStyleAdEntity.AdType.H5;
        ad.mStyleId = id;
        ad.mUniqueKey = channel + "_" + id + "_" + imei;
        ad.mMainTitle = channel;
        ad.mSubTitle = String.valueOf(id);
        ad.mVideoUrl = "about:blank";
        ad.mJumpUrl = "about:blank";
        Intent intent = new Intent(context, TxRewardVideoActivity.class).putExtra("MyAdEntity", ad);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
