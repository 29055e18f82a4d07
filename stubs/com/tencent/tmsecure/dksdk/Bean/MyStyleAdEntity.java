// Stand-in for the DK ad SDK's MyStyleAdEntity: the ad that TxRewardVideoActivity shows, passed to it
// as a Serializable extra.
package com.tencent.tmsecure.dksdk.Bean;

import java.io.Serializable;

public class MyStyleAdEntity implements Serializable {

    public enum AdType { APP, H5 }

    public AdType mAdType;
    public String mPkgName;
    public String mJumpUrl;
    public String mMainTitle;
    public String mSubTitle;
    public String mDownloadUrl;
    public String mVideoUrl;
    public String mIconUrl;
    public String mBigPicUrl;
    public String mUniqueKey;
    public int mStyleId;
    public int mTaskType;
}
