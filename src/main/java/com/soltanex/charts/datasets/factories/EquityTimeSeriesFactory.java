/*
 * Builds profit-and-loss series from performance records grouped by currency, either for one
 * currency (named after its symbol) or for all records (with an empty name). In both cases every
 * point's value comes from a function that always returns 0.
 */
package com.soltanex.charts.datasets.factories;

import com.soltanex.charts.datasets.XYListTimeSeries;
import com.soltanex.charts.datasets.XYTransformTimeSeries;
import com.soltanex.marketData.instruments.Currencies;
import com.soltanex.risk.performance.PerformanceAggregator;
import com.soltanex.risk.performance.PerformanceInfo;
import com.soltanex.util.collections.CachedIterable;
import com.google.common.base.Functions;

public class EquityTimeSeriesFactory {

	private final PerformanceAggregator.PerformanceInfoByCurrency performanceInfos;
	/**
	 * Not used when building series; it is only returned by getEquityOffset.
	 */
	private final double equityOffset;

	EquityTimeSeriesFactory(PerformanceAggregator.PerformanceInfoByCurrency performanceInfos, double equityOffset) {
		this.performanceInfos = performanceInfos;
		this.equityOffset = equityOffset;
	}

	public XYListTimeSeries<PerformanceInfo> createPnlDataSet(Currencies currency) {
		return new XYTransformTimeSeries<PerformanceInfo>(
				CachedIterable.wrap(performanceInfos.get(currency)),
				currency.getSymbol(), Functions.constant(0));
	}

	public XYListTimeSeries<PerformanceInfo> createPnlDataSet(){
		return new XYTransformTimeSeries<PerformanceInfo>(
				CachedIterable.wrap(performanceInfos.getAll()),
				"", Functions.constant(0));
	}

	public double getEquityOffset() {
		return equityOffset;
	}
}
