package com.soltanex.risk.performance;

import com.soltanex.marketData.instruments.Currencies;
import com.google.common.collect.Iterables;
import com.google.common.collect.ListMultimap;

import java.util.Comparator;
import java.util.List;

/**
 * Aggregates performance; the charts use only its infos by currency.
 */
public class PerformanceAggregator {

	/**
	 * The performance infos of each currency, each list in date order.
	 */
	public static class PerformanceInfoByCurrency {
		private final ListMultimap<Currencies, PerformanceInfo> infos;

		public PerformanceInfoByCurrency(ListMultimap<Currencies, PerformanceInfo> infos) {
			// Keeps the caller's multimap itself, so later puts to it show here.
			this.infos = infos;
		}

		/**
		 * The infos of that currency, empty for a currency it lacks.
		 */
		public List<PerformanceInfo> get(Currencies currency) {
			return infos.get(currency);
		}

		/**
		 * The infos of every currency, merged in date order.
		 */
		public Iterable<PerformanceInfo> getAll() {
			// mergeSorted only interleaves. Each currency's list must already be in date order, or
			// the result is not in date order either.
			return Iterables.mergeSorted(infos.asMap().values(), Comparator.comparing(PerformanceInfo::getDate));
		}
	}
}
