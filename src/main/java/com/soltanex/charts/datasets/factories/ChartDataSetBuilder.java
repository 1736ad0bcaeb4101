/*
 * Public entry point for making the two chart factory types, whose constructors are
 * package-private. Each method passes its arguments through unchanged to a new factory.
 */
package com.soltanex.charts.datasets.factories;

import com.soltanex.marketData.prices.impl.BarImpl;
import com.soltanex.marketrunner.recorders.records.IndicatorRecord;
import com.soltanex.marketrunner.recorders.records.TransactionRecord;
import com.soltanex.marketrunner.strategies.BarType;
import com.soltanex.risk.performance.PerformanceAggregator;

public class ChartDataSetBuilder {

	public BarChartTimeSeriesFactory createBarChartTimeSeriesFactory(String symbol, BarType barType, 
			final Iterable<BarImpl> bars, Iterable<TransactionRecord> transactions,
			Iterable<IndicatorRecord> indicators) {
		return new BarChartTimeSeriesFactory(symbol, barType, bars, transactions, indicators);
	}

	/**
	 * The equity offset is only stored by the factory and handed back through its getter.
	 */
	public EquityTimeSeriesFactory createEquityTimeSeriesFactory(PerformanceAggregator.PerformanceInfoByCurrency performanceInfos, double equityOffset) {
		return new EquityTimeSeriesFactory(performanceInfos, equityOffset);
	}

}
