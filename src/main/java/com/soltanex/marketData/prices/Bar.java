package com.soltanex.marketData.prices;

import com.soltanex.util.dates.Dated;

import org.joda.time.DateTime;

/**
 * The prices and volume of one period, from getDate() to getEndDate().
 */
public interface Bar extends Dated {

	/**
	 * A java.util.function.Function, unlike the Guava TO_ functions elsewhere;
	 * MoreFunctions.toFunction adapts it.
	 */
	java.util.function.Function<Bar, Long> TO_VOLUME = Bar::getVolume;

	double getOpen();

	double getHigh();

	double getLow();

	double getClose();

	long getVolume();

	/**
	 * The end of the bar's period.
	 */
	DateTime getEndDate();
}
