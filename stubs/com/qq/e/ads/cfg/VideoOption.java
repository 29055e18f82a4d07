// Stand-in for the Tencent ad SDK's VideoOption: how an express ad plays its video (the stand-in's
// ads carry no video, so the options are taken and not used).
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class AutoPlayPolicy {
        public static final int WIFI = 0;
    }

    public static class Builder {

        /**
         * The policy is ignored here; the SDK keeps it.
         */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
