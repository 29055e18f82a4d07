// Stand-in for the step library's date util: today's date in the given pattern.
package com.today.step.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class a {

    public static String a(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
