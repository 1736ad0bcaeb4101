package com.soltanex.util.numbers;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Grouped number formats for amounts, counts and axis values.
 */
public final class NumberUtils {

	private NumberUtils() {
	}

	/**
	 * Grouped, with exactly the given count of decimals: 1,234.50 for Locale.US and 2.
	 */
	public static NumberFormat createMoneyFormat(Locale locale, int decimals) {
		return createFormat(locale, decimals, decimals);
	}

	/**
	 * Grouped, with no decimals: 1,473.
	 */
	public static NumberFormat createIntegerFormat(Locale locale) {
		return createFormat(locale, 0, 0);
	}

	/**
	 * Grouped, with at most two decimals: 1,234,567.89.
	 */
	public static NumberFormat createLargeNumberFormat(Locale locale) {
		return createFormat(locale, 0, 2);
	}

	private static NumberFormat createFormat(Locale locale, int minimumDecimals, int maximumDecimals) {
		// A new instance each call, since NumberFormat is not thread-safe and its setters would
		// change shared state.
		NumberFormat format = NumberFormat.getNumberInstance(locale);
		// Grouping and decimal signs follow the locale: Locale.GERMANY prints 1.234,50.
		format.setGroupingUsed(true);
		format.setMinimumFractionDigits(minimumDecimals);
		format.setMaximumFractionDigits(maximumDecimals);
		return format;
	}
}
