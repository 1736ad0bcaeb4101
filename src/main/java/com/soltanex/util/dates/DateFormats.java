package com.soltanex.util.dates;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The US date formats shown to users; a date is printed in its own zone.
 */
public final class DateFormats {
	/**
	 * Joda formatters are immutable and thread-safe, so one instance is shared.
	 */
	private static final DateTimeFormatter US_GUI_DATE = DateTimeFormat.forPattern("MM/dd/yyyy").withLocale(Locale.US);
	/**
	 * HH is the 24-hour clock: 2 pm prints as 14.
	 */
	private static final DateTimeFormatter US_GUI_DATE_TIME = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss").withLocale(Locale.US);

	private DateFormats() {
	}

	public static String formatUsGuiDate(DateTime date) {
		return US_GUI_DATE.print(date);
	}

	public static String formatUsGuiDateTime(DateTime date) {
		return US_GUI_DATE_TIME.print(date);
	}
}
