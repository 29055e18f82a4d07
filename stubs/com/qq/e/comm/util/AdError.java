// Stand-in for the Tencent ad SDK's AdError: why no ad came.
package com.qq.e.comm.util;

public class AdError {
}
