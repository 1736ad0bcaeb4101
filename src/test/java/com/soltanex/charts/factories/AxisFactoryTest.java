/*
 * Checks the number format each AxisFactory method sets on its axis, which prints an index as the
 * date at that position. The three axes are built from a date series, from bars keyed by symbol
 * and from profit-and-loss records keyed by currency.
 */
package com.soltanex.charts.factories;

import static org.junit.Assert.assertEquals;

import com.soltanex.charts.TestData;
import com.soltanex.charts.datasets.factories.DateTimeSeriesBuilder;
import com.soltanex.marketData.prices.Bar;
import com.soltanex.risk.performance.PerformanceInfo;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.ListMultimap;

import java.text.NumberFormat;

import org.jfree.chart.axis.NumberAxis;
import org.joda.time.DurationFieldType;
import org.junit.Test;

public class AxisFactoryTest {
	private final AxisFactory axisFactory = new AxisFactory();

	/**
	 * Formatting 3 must give an empty string, because index 3 lies past the end of every source
	 * used here. The expected date for 1.7 is the second date of each source: one, five and ten
	 * days after the start.
	 */
	private static void assertLabels(NumberAxis axis, String second) {
		NumberFormat format = axis.getNumberFormatOverride();
		assertEquals(second, format.format(1.7));
		assertEquals("", format.format(3));
	}

	@Test
	public void tickLabelIsTheDateOfItsIndexAndEmptyPastTheEnd() {
		assertLabels(axisFactory.createDateAxis(new DateTimeSeriesBuilder().createDateTimeSeries(TestData.START,
				TestData.START.plusDays(3), DurationFieldType.days(), 1)), "03/03/2026");

		// The multimap keeps insertion order. ABC's second bar, five days on, is the date the
		// label for 1.7 must show, so the XYZ bars take no slot before it.
		ListMultimap<String, Bar> bars = LinkedListMultimap.create();
		bars.put("ABC", TestData.bar(TestData.START, 101, null, null));
		bars.put("ABC", TestData.bar(TestData.START.plusDays(5), 101, null, null));
		bars.put("XYZ", TestData.bar(TestData.START.plusDays(1), 101, null, null));
		bars.put("XYZ", TestData.bar(TestData.START.plusDays(2), 101, null, null));
		assertLabels(axisFactory.createDateAxisFromBars(bars), "03/07/2026");

		ListMultimap<String, PerformanceInfo> pnl = LinkedListMultimap.create();
		pnl.put("USD", new PerformanceInfo(TestData.START, 0, 0, 0));
		pnl.put("USD", new PerformanceInfo(TestData.START.plusDays(10), 0, 0, 0));
		assertLabels(axisFactory.createDateAxisFromPnl(pnl), "03/12/2026");
	}
}
