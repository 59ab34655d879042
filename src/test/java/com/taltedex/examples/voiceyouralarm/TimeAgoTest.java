/*
 * Checks that TimeAgo turns a past millisecond timestamp into phrases for seconds, minutes, hours,
 * yesterday and days.
 */
package com.taltedex.examples.voiceyouralarm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeAgoTest {
    /**
     * One minute in milliseconds (60,000), the unit System.currentTimeMillis uses.
     */
    private static final long MINUTE = 60 * 1000L;

    @Test
    public void describesEachRangeOfAge() {
        TimeAgo timeAgo = new TimeAgo();
        long now = System.currentTimeMillis();
        assertEquals("just now", timeAgo.getTimeAgo(now - 30 * 1000L));
        assertEquals("a minute ago", timeAgo.getTimeAgo(now - 90 * 1000L));
        // The extra second keeps the age just above five whole minutes.
        assertEquals("5 minutes ago", timeAgo.getTimeAgo(now - 5 * MINUTE - 1000));
        assertEquals("an hour ago", timeAgo.getTimeAgo(now - 70 * MINUTE));
        assertEquals("3 hours ago", timeAgo.getTimeAgo(now - 3 * 60 * MINUTE - 1000));
        // Thirty hours lies between one and two days.
        assertEquals("yesterday", timeAgo.getTimeAgo(now - 30 * 60 * MINUTE));
        assertEquals("4 days ago", timeAgo.getTimeAgo(now - 4 * 24 * 60 * MINUTE - 1000));
    }
}
