/*
 * Converts a dp value to pixels by multiplying by the display density, without rounding; e.g. 16
 * dp at density 2.0 gives 32.0 px.
 */
package com.pelrara.town.util;

import android.content.Context;

public class DensityUtil {
    /**
     * 将dp转成px
     * @param context
     * @param dpValue
     * @return
     */
    public static float dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (dpValue * scale);
    }
}
