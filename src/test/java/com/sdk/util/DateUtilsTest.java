/*
 * Checks that DateUtils.isSameDay splits instants at the midnight of the zone it is given; at
 * turns a March 2024 wall-clock time in a zone into epoch milliseconds.
 */
package com.sdk.util;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DateUtils.isSameDay works on the calendar day of the given zone. */
public class DateUtilsTest {

    private static long at(TimeZone zone, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance(zone);
        // clear() drops the seconds and milliseconds of the current time, so each value is an
        // exact minute.
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void sameDayFollowsTheZonesMidnight() {
        TimeZone shanghai = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone utc = TimeZone.getTimeZone("UTC");
        assertTrue(DateUtils.isSameDay(at(shanghai, 5, 0, 0), at(shanghai, 5, 23, 59), shanghai));
        // Two minutes apart, yet on either side of midnight.
        assertFalse(DateUtils.isSameDay(at(shanghai, 5, 23, 59), at(shanghai, 6, 0, 1), shanghai));
        assertFalse(DateUtils.isSameDay(at(shanghai, 5, 10, 0), at(shanghai, 6, 10, 0), shanghai));
        // 07:00 and 09:00 in Shanghai are one day there, but 23:00 and 01:00 in UTC
        assertTrue(DateUtils.isSameDay(at(shanghai, 5, 7, 0), at(shanghai, 5, 9, 0), shanghai));
        assertFalse(DateUtils.isSameDay(at(shanghai, 5, 7, 0), at(shanghai, 5, 9, 0), utc));
    }
}
