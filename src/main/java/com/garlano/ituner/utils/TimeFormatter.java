/*
 * Small time helpers: the current Date, and clock-style text for a number of seconds.
 */
package com.garlano.ituner.utils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class TimeFormatter {
    public static final Date currentDate() {
        Date now = new Date();
        Calendar calendar = new GregorianCalendar(Locale.UK);
        calendar.setTime(now);
        // The result holds the same instant as the Date just created.
        Date result = calendar.getTime();
        return result;
    }

    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            // Negative input is clamped to zero, so it prints 00:00.
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long remainingSeconds = seconds % 60;
        // Hours appear only when there is at least one: 3725 gives 01:02:05 and 125 gives 02:05.
        // Hours are not capped, so 360000 gives 100:00:00.
        if (hours > 0) {
            String formatted = String.format(Locale.ROOT, "%02d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(remainingSeconds)}, 3));
            return formatted;
        }
        String formatted = String.format(Locale.ROOT, "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(remainingSeconds)}, 2));
        return formatted;
    }
}
