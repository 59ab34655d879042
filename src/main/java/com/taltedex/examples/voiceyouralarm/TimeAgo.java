/*
 * Turns the gap between now and an epoch-millisecond time into short English phrases, using fixed
 * buckets whose counts are rounded down.
 */
package com.taltedex.examples.voiceyouralarm;

/**
 * Tells how long ago an epoch-millisecond moment was, as short text such as "5 minutes ago".
 */
public class TimeAgo {
    private static final long SECOND_MILLIS = 1000;
    private static final long MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;

    public String getTimeAgo(long time) {
        // A future time gives a negative diff, which falls under the first test and reads "just
        // now".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < HOUR_MILLIS) {
            // Counts are floored: 119 seconds is "a minute ago", 150 seconds gives "2 minutes
            // ago", and 59 minutes 59 seconds gives 59.
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 2 * HOUR_MILLIS) {
            return "an hour ago";
        } else if (diff < DAY_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 2 * DAY_MILLIS) {
            return "yesterday";
        } else {
            // A day is a fixed 24 hours, so 47 hours reads "yesterday" and 49 hours reads "2 days
            // ago".
            return diff / DAY_MILLIS + " days ago";
        }
    }
}
