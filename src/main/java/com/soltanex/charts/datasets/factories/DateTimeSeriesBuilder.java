/*
 * Generates evenly spaced dates from a start up to an end, optionally filtered, as a list time
 * series, and builds a filter from market hours to use as that filter.
 */
package com.soltanex.charts.datasets.factories;

import com.soltanex.charts.datasets.ListTimeSeries;
import com.soltanex.marketData.instruments.StandardMarketHours;
import com.soltanex.util.collections.CachedIterable;
import com.soltanex.util.dates.Dated;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Lists;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DurationFieldType;
import org.joda.time.Period;

public class DateTimeSeriesBuilder {

	public ListTimeSeries<Dated> createDateTimeSeries(DateTime startDate, DateTime endDate, DurationFieldType type, int shift) {
		return createDateTimeSeries(startDate, endDate, type, shift, Predicates.<DateTime>alwaysTrue());
	}

	public ListTimeSeries<Dated> createDateTimeSeries(final DateTime startDate, final DateTime endDate, DurationFieldType type, int shift, Predicate<DateTime> dateFilter) {
		List<Dated> dates = Lists.newArrayList();
		// A period with only the one field set, so type minutes with shift 30 steps by thirty
		// minutes.
		final Period period = new Period().withField(type, shift);
		DateTime currentDate = startDate;
		// The start is inclusive and the end exclusive, and a start not before the end gives an
		// empty series. For example, 09:00 to 11:00 in 30-minute steps yields 09:00, 09:30, 10:00
		// and 10:30. Dates rejected by the filter are skipped, but stepping continues from them.
		while(currentDate.isBefore(endDate)) {
			if (dateFilter.apply(currentDate)) {
				dates.add(new Dated.SimpleDated(currentDate));
			}
			currentDate = currentDate.plus(period);
		}
		return new ListTimeSeries<Dated>(CachedIterable.wrap(dates));
	}

	/**
	 * Wraps isWithinMarketHours as a Predicate, so it can be passed as the dateFilter of
	 * createDateTimeSeries.
	 */
	public Predicate<DateTime> marketHoursFilterBuilder(final StandardMarketHours hours) {
		return new Predicate<DateTime>() {
			@Override
			public boolean apply(DateTime input) {
				return hours.isWithinMarketHours(input);
			}
		};
	}

}
