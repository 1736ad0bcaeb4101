/*
 * Immutable holder of one bar's start and end, prices and volume, plus an optional adjustment
 * factor and raw symbol. The constructor stores every value as given, without checking that low <=
 * open, close <= high or that endDate follows date.
 */
package com.soltanex.marketData.prices.impl;

import com.soltanex.marketData.prices.Bar;

import org.joda.time.DateTime;

/**
 * A bar as recorded, with the adjustment factor and the raw symbol of the underlying it was read
 * from; either may be null.
 */
public class BarImpl implements Bar {
	private final DateTime date;
	private final DateTime endDate;
	private final double open;
	private final double high;
	private final double low;
	private final double close;
	private final long volume;
	/**
	 * Boxed so that null can mean there is no factor. Unboxing the result of getAdjustmentFactor
	 * into a double throws NullPointerException when the value is null.
	 */
	private final Double adjustmentFactor;
	private final String rawSymbol;

	/**
	 * The example builds one-minute bars with endDate 59 seconds after date, while TimeSeriesTest
	 * passes the start of the next minute; both forms are accepted.
	 */
	public BarImpl(DateTime date, DateTime endDate, double open, double high, double low, double close, long volume,
			Double adjustmentFactor, String rawSymbol) {
		this.date = date;
		this.endDate = endDate;
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
		this.volume = volume;
		this.adjustmentFactor = adjustmentFactor;
		this.rawSymbol = rawSymbol;
	}

	@Override
	public DateTime getDate() {
		return date;
	}

	@Override
	public DateTime getEndDate() {
		return endDate;
	}

	@Override
	public double getOpen() {
		return open;
	}

	@Override
	public double getHigh() {
		return high;
	}

	@Override
	public double getLow() {
		return low;
	}

	@Override
	public double getClose() {
		return close;
	}

	@Override
	public long getVolume() {
		return volume;
	}

	public Double getAdjustmentFactor() {
		return adjustmentFactor;
	}

	public String getRawSymbol() {
		return rawSymbol;
	}
}
