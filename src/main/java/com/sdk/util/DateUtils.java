/*
 * Decides whether two epoch-millisecond instants fall on the same calendar day in a given time
 * zone.
 */
package com.sdk.util;

import java.util.TimeZone;

public class DateUtils {

    /**
     * Pairs 24 hours or more apart fail the range check first. For example, in UTC+8, 23:00 and
     * 01:00 of the next local day are 2 hours apart and pass the range check, but their day
     * indexes differ, so the result is false.
     */
    public static boolean isSameDay(long time1, long time2, TimeZone timeZone) {
        long time_diff = time1 - time2;
        return (time_diff < ONE_DAY_MILLIS && time_diff > -ONE_DAY_MILLIS &&
                getDayIndex(time1, timeZone) == getDayIndex(time2, timeZone));
    }

    /**
     * Adds the zone's offset at that instant, which accounts for daylight saving time, then
     * integer-divides by 86,400,000. For example, a local time of 90,000,000 ms gives index 1.
     */
    private static long getDayIndex(long time, TimeZone timeZone) {
        long local_time = time + timeZone.getOffset(time);
        return local_time / ONE_DAY_MILLIS;
    }

    private static final long ONE_DAY_MILLIS = 86400000L;
}
