/*
 * Each strategy pairs a label pattern with a rule that rounds a start date down to a boundary and
 * a fixed step to the next date. DateAxis uses the step to reject strategies finer than the bar
 * spacing and the formatter to measure and print labels. Formatters always print in US locale and
 * UTC, while the rounding uses the DateTime's own zone.
 */
package com.soltanex.charts.dateaxis;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class DateAxisStrategy {
	
	private final DateTimeFormatter formatter;

	protected DateAxisStrategy(String pattern){
		this.formatter = DateTimeFormat.forPattern(pattern).withLocale(Locale.US).withZone(DateTimeZone.UTC);
	}

	public DateTimeFormatter getFormatter() {
		return formatter;
	}
	
	public abstract DateTime getAdjustedFirstDateTime(DateTime first);
	public abstract DateTime getNextDateTime(DateTime current);
	
	/**
	 * Only milliseconds are cleared, so the start keeps its seconds, while the labels show hours
	 * and minutes.
	 */
	static DateAxisStrategy MINUTES = new DateAxisStrategy("HH:mm") {

		@Override
		public DateTime getAdjustedFirstDateTime(DateTime first) {
			return first.withMillisOfSecond(0);
		}

		@Override
		public DateTime getNextDateTime(DateTime current) {
			return current.plusMinutes(1);
		}
	};

	static DateAxisStrategy EVERY_5_MINUTES = new DateAxisStrategy("HH:mm") {

		private final int fiveMinutesInMillis = 1000*60*5;
		
		@Override
		public DateTime getAdjustedFirstDateTime(DateTime first) {
			// Integer division floors the time of day to a multiple of five minutes. For example,
			// 09:07:30 becomes 09:05:00.
			return first.withMillisOfDay(first.getMillisOfDay()/fiveMinutesInMillis*fiveMinutesInMillis);
		}

		@Override
		public DateTime getNextDateTime(DateTime current) {
			return current.plusMinutes(5);
		}
	};

	static DateAxisStrategy HOURS = new DateAxisStrategy("HH:mm") {

		@Override
		public DateTime getAdjustedFirstDateTime(DateTime first) {
			// Only the minutes are zeroed; seconds and milliseconds are kept.
			return first.withMinuteOfHour(0);
		}

		@Override
		public DateTime getNextDateTime(DateTime current) {
			return current.plusHours(1);
		}
	};
	
	static DateAxisStrategy DAYS = new DateAxisStrategy("dd MMM yyyy") {

		@Override
		public DateTime getAdjustedFirstDateTime(DateTime first) {
			return first.withMillisOfDay(0);
		}

		@Override
		public DateTime getNextDateTime(DateTime current) {
			return current.plusDays(1);
		}
	};
	
	static DateAxisStrategy WEEKS = new DateAxisStrategy("dd MMM yyyy") {

		@Override
		public DateTime getAdjustedFirstDateTime(DateTime first) {
			// Midnight, then day 1 of the ISO week, which is the Monday of the same week.
			return first.withMillisOfDay(0).withDayOfWeek(1);
		}

		@Override
		public DateTime getNextDateTime(DateTime current) {
			return current.plusWeeks(1);
		}
	};
	
	static DateAxisStrategy MONTHS = new DateAxisStrategy("MMM yyyy") {

		@Override
		public DateTime getAdjustedFirstDateTime(DateTime first) {
			return first.withMillisOfDay(0).withDayOfMonth(1);
		}

		@Override
		public DateTime getNextDateTime(DateTime current) {
			return current.plusMonths(1);
		}
	};

	static DateAxisStrategy EVERY_3_MONTHS = new DateAxisStrategy("MMM yyyy") {

		@Override
		public DateTime getAdjustedFirstDateTime(DateTime first) {
			// Rounds to the first day of the year, so stepping three months lands on quarter
			// starts.
			return first.withMillisOfDay(0).withDayOfYear(1);
		}

		@Override
		public DateTime getNextDateTime(DateTime current) {
			return current.plusMonths(3);
		}
	};
	
	static DateAxisStrategy YEARS = new DateAxisStrategy("yyyy") {

		@Override
		public DateTime getAdjustedFirstDateTime(DateTime first) {
			// Same rounding as EVERY_3_MONTHS: midnight on the first day of the year.
			return first.withMillisOfDay(0).withDayOfYear(1);
		}

		@Override
		public DateTime getNextDateTime(DateTime current) {
			return current.plusYears(1);
		}
	};

}
