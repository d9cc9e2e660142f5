/*
 * Turns an ISO 8601 date-time string into a Calendar. It matches the string against one pattern,
 * normalizes the fraction and the zone, then parses with a strict SimpleDateFormat.
 */
package com.garmedor.android.parse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the backend's ISO 8601 date-times, such as "2019-03-04T18:30:00Z",
 * "2019-03-04T18:30:00.250-05:00" or "2019-03-04T18:30:00+0100".
 */
public final class ISO8601 {
	private static final Pattern FORMAT = Pattern.compile(
			"(\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2})(\\.\\d+)?(Z|[+-]\\d{2}:?\\d{2})");

	private ISO8601() {
	}

	public static Calendar toCalendar(final String iso8601string) throws ParseException {
		Matcher m = FORMAT.matcher(iso8601string);
		if (!m.matches()) {
			throw new ParseException("Not an ISO 8601 date-time: " + iso8601string, 0);
		}
		// Pads or cuts the fraction to three digits: ".5" becomes ".500", ".123456" becomes
		// ".123", and no fraction gives ".000".
		String millis = m.group(2) == null ? ".000" : (m.group(2) + "00").substring(0, 4);
		// "Z" becomes "+0000" and "-05:00" becomes "-0500", the form the Z pattern letter reads.
		String zone = m.group(3).equals("Z") ? "+0000" : m.group(3).replace(":", "");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
		// Rejects values such as month 13 instead of rolling them over.
		format.setLenient(false);
		Date date = format.parse(m.group(1) + millis + zone);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}
}
