package com.soltanex.marketData.instruments;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;

/**
 * A market's regular session: Monday to Friday, from the opening time to the closing time in the
 * market's zone.
 */
public class StandardMarketHours {
	private final DateTimeZone zone;
	private final LocalTime open;
	private final LocalTime close;

	public StandardMarketHours(DateTimeZone zone, LocalTime open, LocalTime close) {
		this.zone = zone;
		this.open = open;
		this.close = close;
	}

	/**
	 * True on a weekday from the opening time, inclusive, to the closing time, exclusive.
	 */
	public boolean isWithinMarketHours(DateTime date) {
		// Converted to the market's zone first, so weekday and time are the market's, whatever
		// zone the date carries.
		DateTime local = date.withZone(zone);
		LocalTime time = local.toLocalTime();
		// Saturday and Sunday are above FRIDAY. At the closing time itself the market is closed.
		return local.getDayOfWeek() <= DateTimeConstants.FRIDAY && !time.isBefore(open) && time.isBefore(close);
	}
}
