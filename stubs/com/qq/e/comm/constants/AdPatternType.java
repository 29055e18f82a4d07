// Stand-in for the Tencent ad SDK's AdPatternType: the kinds of creative an ad can have.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
