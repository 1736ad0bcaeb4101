/*
 * Tests the time series classes: lookup of an index by date, selection of items by date interval,
 * X values mapped onto a reference date grid, and the fallback for a bar's close. The helpers
 * place items at START plus a number of minutes, either as a regular grid from
 * DateTimeSeriesBuilder or as a list of SimpleDated with a constant y of 0.
 */
package com.soltanex.charts.datasets;

import static org.junit.Assert.assertEquals;

import com.soltanex.charts.TestData;
import com.soltanex.charts.datasets.factories.DateTimeSeriesBuilder;
import com.soltanex.marketData.prices.impl.BarImpl;
import com.soltanex.util.collections.CachedIterable;
import com.soltanex.util.dates.Dated;
import com.google.common.base.Functions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DurationFieldType;
import org.junit.Test;

public class TimeSeriesTest {

	private static DateTime minute(double minutes) {
		// Fractional minutes become milliseconds, truncated: 4.5 gives 270000 ms, that is 4
		// minutes 30 seconds. A negative value falls before START.
		return TestData.START.plus((long) (minutes * 60000));
	}

	/**
	 * Items at START plus 0, 2, 4, ... minutes.
	 */
	private static ListTimeSeries<Dated> everyTwoMinutes(int count) {
		// The end lies at 2 * count minutes, yet for count 250 the lookup test expects index 249
		// (minute 498) to be the last item, so the end itself is not an item.
		return new DateTimeSeriesBuilder().createDateTimeSeries(minute(0), minute(2 * count), DurationFieldType.minutes(), 2);
	}

	private static XYListTimeSeries<Dated> series(double... minutes) {
		List<Dated> dates = Lists.newArrayList();
		for (double date : minutes) {
			dates.add(new Dated.SimpleDated(minute(date)));
		}
		// The y value is a constant 0 because only X and dates are checked.
		return new XYTransformTimeSeries<Dated>(CachedIterable.wrap(dates), "", Functions.constant(0));
	}

	@Test
	public void dateLookupGivesTheItemAtOrJustBeforeTheDate() {
		ListTimeSeries<Dated> series = everyTwoMinutes(250);
		// Traces: minute 21 lies between item 10 (minute 20) and item 11 (minute 22), giving 10.
		// Minute -1 falls before the first item and gives 0; minute 1000 falls past the end and
		// gives 249; minute 301 gives 150 (minute 300). Minute 20 is looked up twice, so repeating
		// a lookup must give the same index.
		int[][] minuteAndIndex = {{20, 10}, {21, 10}, {-1, 0}, {1000, 249}, {301, 150}, {460, 230}, {20, 10}, {399, 199}};
		for (int[] expected : minuteAndIndex) {
			assertEquals("minute " + expected[0], expected[1], series.getIndexForDateTime(0, minute(expected[0])));
		}
	}

	@Test
	public void itemsForDateIntervalIncludeTheStartAndExcludeTheEnd() {
		ListTimeSeries<Dated> series = everyTwoMinutes(20);
		// The interval from 20 to 26 keeps 20, 22 and 24 but not 26; the interval from 21 to 25
		// keeps only 22 and 24.
		assertEquals(ImmutableList.of(minute(20), minute(22), minute(24)), dates(series.getItemsForDateInterval(0, minute(20), minute(26))));
		assertEquals(ImmutableList.of(minute(22), minute(24)), dates(series.getItemsForDateInterval(0, minute(21), minute(25))));
	}

	private static List<DateTime> dates(Iterable<Dated> items) {
		List<DateTime> dates = Lists.newArrayList();
		for (Dated item : items) {
			dates.add(item.getDate());
		}
		return dates;
	}

	@Test
	public void xIsTheIndexOrTheIndexOfTheDateInTheReferenceSeriesOrOfTheDateBefore() {
		// Before a reference is set, X is the item index, so item 2 gives 2. On the one-minute
		// grid, minutes 2 and 4 land at indexes 2 and 4, and minute 4.5 takes the grid item just
		// before it, also 4.
		XYListTimeSeries<Dated> series = series(2, 4, 4.5);
		assertEquals(2, series.getX(0, 2).intValue());
		series.withReferenceTimeSeries(new DateTimeSeriesBuilder().createDateTimeSeries(minute(0), minute(6),
				DurationFieldType.minutes(), 1));
		assertEquals(2, series.getX(0, 0).intValue());
		assertEquals(4, series.getX(0, 1).intValue());
		assertEquals(4, series.getX(0, 2).intValue());
	}

	@Test
	public void barCloseFallsBackToTheOpenWhenZeroOrLess() {
		List<BarImpl> bars = Lists.newArrayList();
		// Each bar opens at 7. The positive close 8 is kept, while the closes 0 and -1 are both
		// replaced by the open, 7; the y value must equal that close.
		for (double close : new double[] {8, 0, -1}) {
			// Bar i spans minute i to minute i + 1, and its factor and raw symbol are null.
			bars.add(new BarImpl(minute(bars.size()), minute(bars.size() + 1), 7, 9, 6, close, 0, null, null));
		}
		BarTimeSeries series = new BarTimeSeries(CachedIterable.wrap(bars), TestData.SYMBOL);
		for (int item = 0; item < 3; item++) {
			assertEquals(new double[] {8, 7, 7}[item], series.getCloseValue(0, item), 0);
			assertEquals(series.getCloseValue(0, item), series.getYValue(0, item), 0);
		}
	}
}
