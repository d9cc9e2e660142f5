/*
 * Checks that ISO8601.toCalendar reads a UTC mark, numeric offsets with or without a colon, and
 * fractional seconds into one instant, and that it throws ParseException when the time is missing.
 */
package com.garmedor.android.parse;

import static org.junit.Assert.assertEquals;

import java.text.ParseException;

import org.junit.Test;

public class ISO8601Test {
    /** 2019-03-04T18:30:00Z */
    private static final long INSTANT = 1551724200000L;

    @Test
    public void utc() throws ParseException {
        assertEquals(INSTANT, ISO8601.toCalendar("2019-03-04T18:30:00Z").getTimeInMillis());
    }

    @Test
    public void offsetsAndFractions() throws ParseException {
        assertEquals(INSTANT, ISO8601.toCalendar("2019-03-04T13:30:00-05:00").getTimeInMillis());
        // 19:30 at +01:00 is 18:30 UTC, and the fraction .25 adds 250 ms.
        assertEquals(INSTANT + 250, ISO8601.toCalendar("2019-03-04T19:30:00.25+0100").getTimeInMillis());
    }

    @Test(expected = ParseException.class)
    public void dateWithoutTimeIsRejected() throws ParseException {
        ISO8601.toCalendar("2019-03-04");
    }
}
