/*
 * Builds chart time series for one symbol and bar type out of bar, transaction and indicator
 * records. The bars are wrapped in a CachedIterable once, lazily, and the volume, bar and
 * transaction series all share that one instance. Transaction and indicator records are filtered
 * down to the symbol and wrapped afresh on each call. The constructor is package-private, so
 * instances come from ChartDataSetBuilder.
 */
package com.soltanex.charts.datasets.factories;

import com.soltanex.charts.datasets.BarTimeSeries;
import com.soltanex.charts.datasets.ListTimeSeries;
import com.soltanex.charts.datasets.XYListTimeSeries;
import com.soltanex.charts.datasets.XYTransformTimeSeries;
import com.soltanex.marketData.instruments.HasInstrument;
import com.soltanex.marketData.prices.Bar;
import com.soltanex.marketData.prices.impl.BarImpl;
import com.soltanex.marketrunner.recorders.records.IndicatorRecord;
import com.soltanex.marketrunner.recorders.records.TransactionRecord;
import com.soltanex.marketrunner.strategies.BarType;
import com.soltanex.util.collections.CachedIterable;
import com.soltanex.util.collections.ListMaker;
import com.soltanex.util.collections.Pair;
import com.soltanex.util.functions.MoreFunctions;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

public class BarChartTimeSeriesFactory {

	private final String symbol;
	private final BarType barType;
	private final Iterable<TransactionRecord> transactions;
	private final Iterable<IndicatorRecord> indicators;
	/**
	 * A memoized supplier, so the bars are only wrapped on the first get, and every later series
	 * reads the same cached instance instead of walking the source iterable again.
	 */
	private final Supplier<CachedIterable<BarImpl>> barsCache;

	BarChartTimeSeriesFactory(final String symbol, BarType barType, final Iterable<BarImpl> bars, Iterable<TransactionRecord> transactions, Iterable<IndicatorRecord> indicators) {
		this.symbol = symbol;
		this.barType = barType;
		this.transactions = transactions;
		this.indicators = indicators;
		this.barsCache = Suppliers.memoize(new Supplier<CachedIterable<BarImpl>>() {
			@Override
			public CachedIterable<BarImpl> get() {
				return CachedIterable.wrap(bars);
			}
		});
	}

	public XYListTimeSeries<BarImpl> createVolumeTimeSeries(){
		return new XYTransformTimeSeries<BarImpl>(barsCache.get(), symbol, MoreFunctions.toFunction(Bar.TO_VOLUME));
	}

	/**
	 * Keeps only the transactions whose instrument symbol equals this factory's symbol and uses
	 * the transaction price as the value. A ListTimeSeries over the shared cached bars is passed
	 * in with them.
	 */
	public XYListTimeSeries<TransactionRecord> createTransactionTimeSeries() {
		return new XYTransformTimeSeries<TransactionRecord>(
				CachedIterable.wrap(ListMaker.with(transactions)
						.only(HasInstrument.TO_SYMBOL, symbol)),
				symbol, TransactionRecord.TO_PRICE, new ListTimeSeries<BarImpl>(barsCache.get()));
	}

	public XYListTimeSeries<IndicatorRecord> createIndicatorsTimeSeriesForIndicator(final String name) {
		// Both filters must match: first the name and bar type together as one pair, then the
		// symbol. The result is a new cached list on every call and is not shared between calls.
		CachedIterable<IndicatorRecord> indicatorsOfName = CachedIterable.wrap(ListMaker.with(indicators)
				.only(IndicatorRecord.TO_NAME_AND_BAR_TYPE, Pair.of(name, barType))
				.only(IndicatorRecord.TO_SYMBOL, symbol));
		return new XYTransformTimeSeries<IndicatorRecord>(indicatorsOfName, symbol, IndicatorRecord.TO_VALUES);
	}

	public BarTimeSeries createBarTimeSeries() {
		return new BarTimeSeries(barsCache.get(), symbol);
	}

}
