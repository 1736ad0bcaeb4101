/*
 * Builds a thirty-minute grid of dates filtered by New York market hours across a weekend on which
 * daylight saving starts. It checks which dates survive the filter. It then places candlestick
 * bars, including one on a different contract, at grid positions. Bars and volume must stand at
 * the index of their date in the grid, and the domain axis must span the whole grid.
 */
package com.soltanex.charts.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltanex.charts.TestData;
import com.soltanex.charts.config.ChartConfig;
import com.soltanex.charts.datasets.ListTimeSeries;
import com.soltanex.charts.datasets.factories.ChartDataSetBuilder;
import com.soltanex.charts.datasets.factories.DateTimeSeriesBuilder;
import com.soltanex.marketData.instruments.StandardMarketHours;
import com.soltanex.marketrunner.recorders.records.IndicatorRecord;
import com.soltanex.marketrunner.recorders.records.TransactionRecord;
import com.soltanex.marketrunner.strategies.BarType;
import com.soltanex.util.dates.Dated;
import com.google.common.collect.ImmutableList;

import org.jfree.data.xy.XYDataset;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;
import org.joda.time.LocalTime;
import org.junit.Test;

public class CandlestickChartConfigFactoryTest {
	/**
	 * 14:00 UTC is 09:00 in New York while standard time is in force.
	 */
	private static final DateTime FRIDAY_9AM_NEW_YORK = new DateTime(2026, 3, 6, 14, 0, DateTimeZone.UTC);

	@Test
	public void barsStandAtTheIndexOfTheirDateInTheMarketHoursGrid() {
		DateTimeSeriesBuilder builder = new DateTimeSeriesBuilder();
		// Friday 09:00 EST to Monday 11:00 EDT, every 30 minutes; daylight saving starts on Sunday.
		ListTimeSeries<Dated> grid = builder.createDateTimeSeries(FRIDAY_9AM_NEW_YORK, FRIDAY_9AM_NEW_YORK.plusDays(3).plusHours(1),
				DurationFieldType.minutes(), 30, builder.marketHoursFilterBuilder(new StandardMarketHours(
						DateTimeZone.forID("America/New_York"), new LocalTime(9, 30), new LocalTime(16, 0))));
		// Friday 09:30 to 15:30 EST, then Monday 09:30, 10:00 and 10:30 EDT.
		assertEquals(16, grid.getItemCount());
		// Friday 09:00 EST is before the 09:30 open, so the first grid point is 14:30 UTC.
		assertEquals(FRIDAY_9AM_NEW_YORK.plusMinutes(30), grid.getItem(0).getDate());
		// 14:00 plus 6 h 30 is 20:30 UTC, which is 15:30 EST. That gives 13 Friday points from
		// 09:30 to 15:30, and 16:00 is not among them.
		assertEquals(FRIDAY_9AM_NEW_YORK.plusHours(6).plusMinutes(30), grid.getItem(12).getDate());
		// Monday's 09:30 EDT is 13:30 UTC, half an hour before the Friday start time in UTC,
		// because the clocks moved forward. The end, 11:00 EDT, is not included, leaving 09:30,
		// 10:00 and 10:30.
		assertEquals(FRIDAY_9AM_NEW_YORK.plusDays(3).minusMinutes(30), grid.getItem(13).getDate());

		// The three bars fall on grid indices 1, 2 and 13, and the last one carries a different
		// contract symbol.
		ChartConfig config = new CandlestickChartConfigFactory(new ChartFactory(), new AxisFactory()).create(
				new ChartDataSetBuilder().createBarChartTimeSeriesFactory(TestData.SYMBOL, BarType.MINUTE, ImmutableList.of(
						TestData.bar(grid.getItem(1).getDate(), 101, 1.0, "ABCH6"),
						TestData.bar(grid.getItem(2).getDate(), 102, 1.0, "ABCH6"),
						TestData.bar(grid.getItem(13).getDate(), 103, 1.0, "ABCM6")),
						ImmutableList.<TransactionRecord>of(), ImmutableList.<IndicatorRecord>of()), grid);

		XYDataset bars = config.getPlotConfigs().get(0).getSeries().get(0).getDataSet();
		XYDataset volume = config.getPlotConfigs().get(1).getSeries().get(0).getDataSet();
		for (int item = 0; item < 3; item++) {
			// The x values are the grid indices 1, 2 and 13, not the positions 0, 1 and 2 within
			// the bar list. The empty grid points in between stay empty.
			assertEquals(new int[] {1, 2, 13}[item], bars.getXValue(0, item), 0);
			assertEquals(bars.getXValue(0, item), volume.getXValue(0, item), 0);
		}
		assertEquals(-0.5, config.getDomainAxis().getLowerBound(), 0);
		// Sixteen grid points give bounds of -0.5 to 15.5, whatever the number of bars.
		assertEquals(15.5, config.getDomainAxis().getUpperBound(), 0);
		assertNull(config.getToolTipProvider());
		// The chart is only drawn, to check that rendering the configuration completes.
		TestData.draw(new ChartConfigReader(new ChartFactory()).createChartFromConfig(config));
	}
}
