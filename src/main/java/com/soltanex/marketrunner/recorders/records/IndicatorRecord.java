/*
 * Immutable record of one indicator value at one date, for one symbol, computed on bars of one
 * type. Two Guava functions let callers group records by name and bar type, or map them to their
 * values. The bar type has no getter and is read only through TO_NAME_AND_BAR_TYPE.
 */
package com.soltanex.marketrunner.recorders.records;

import com.soltanex.marketData.instruments.HasInstrument;
import com.soltanex.marketrunner.strategies.BarType;
import com.soltanex.util.collections.Pair;
import com.soltanex.util.dates.Dated;
import com.google.common.base.Function;

import org.joda.time.DateTime;

/**
 * One recorded value of a named indicator, computed on bars of one type for one symbol.
 */
public class IndicatorRecord implements Dated, HasInstrument {

	/**
	 * The symbol is not part of the key: an "XYZ" Trend record and an ABC Trend record on the same
	 * bar type give equal pairs. Pair compares both values, so these keys also match in hash maps.
	 */
	public static final Function<IndicatorRecord, Pair<String, BarType>> TO_NAME_AND_BAR_TYPE =
			new Function<IndicatorRecord, Pair<String, BarType>>() {
				@Override
				public Pair<String, BarType> apply(IndicatorRecord record) {
					return Pair.of(record.name, record.barType);
				}
			};

	/**
	 * Boxes the value; a NaN value stays NaN.
	 */
	public static final Function<IndicatorRecord, Double> TO_VALUES = IndicatorRecord::getValue;

	private final DateTime date;
	private final String symbol;
	private final String name;
	private final BarType barType;
	private final double value;

	public IndicatorRecord(DateTime date, String symbol, String name, BarType barType, double value) {
		this.date = date;
		this.symbol = symbol;
		this.name = name;
		this.barType = barType;
		this.value = value;
	}

	@Override
	public DateTime getDate() {
		return date;
	}

	@Override
	public String getSymbol() {
		return symbol;
	}

	public String getName() {
		return name;
	}

	public double getValue() {
		return value;
	}
}
