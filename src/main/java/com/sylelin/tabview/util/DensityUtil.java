package com.sylelin.tabview.util;

import android.content.Context;

/**
 * dp to pixel conversion for the tab views.
 */
public class DensityUtil {

    /**
     * Rounds to the nearest pixel, e.g. 14 dp at density 1.5 gives 21 px.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative results to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }
}
