package com.soltanex.util.dates;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Small date helpers.
 */
public final class DateUtils {

	private DateUtils() {
	}

	/**
	 * The given instant, in UTC.
	 */
	public static DateTime utc(long millis) {
		// UTC whatever the default zone.
		return new DateTime(millis, DateTimeZone.UTC);
	}

	/**
	 * True when start &lt;= date &lt;= end: both ends are inclusive.
	 */
	public static boolean isBetween(DateTime date, DateTime start, DateTime end) {
		// Compares instants, so the zones of the three dates do not matter. A start after the end
		// never matches.
		return !date.isBefore(start) && !date.isAfter(end);
	}
}
