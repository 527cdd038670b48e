/*
 * Formats with a new SimpleDateFormat on each call, in the default locale and time zone, so
 * threads share no formatter; the pattern's HH is a 24-hour clock.
 */
package com.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public enum DateFormat {
        YYYY_MM_DD_hh_mm_ss("yyyy-MM-dd HH:mm:ss");

        private final String pattern;

        DateFormat(String pattern) {
            this.pattern = pattern;
        }
    }

    public static String formatDate(Date date, DateFormat format) {
        return new SimpleDateFormat(format.pattern, Locale.getDefault()).format(date);
    }
}
