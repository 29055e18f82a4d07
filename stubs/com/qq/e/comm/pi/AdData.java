// Stand-in for the Tencent ad SDK's AdData: the content bound to an express ad view.
package com.qq.e.comm.pi;

public interface AdData {

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }

    String getTitle();

    String getDesc();

    int getAdPatternType();

    <T> T getProperty(Class<T> type);
}
