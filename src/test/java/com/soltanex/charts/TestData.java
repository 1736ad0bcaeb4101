package com.soltanex.charts;

import com.soltanex.charts.datasets.factories.BarChartTimeSeriesFactory;
import com.soltanex.charts.datasets.factories.ChartDataSetBuilder;
import com.soltanex.marketData.prices.impl.BarImpl;
import com.soltanex.marketrunner.orders.Side;
import com.soltanex.marketrunner.recorders.records.IndicatorRecord;
import com.soltanex.marketrunner.recorders.records.TransactionRecord;
import com.soltanex.marketrunner.strategies.BarType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.awt.image.BufferedImage;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Sample data shared by the tests.
 */
public final class TestData {
	public static final String SYMBOL = "ABC";
	/**
	 * The same instant as ChartsExample's OPEN.
	 */
	public static final DateTime START = new DateTime(2026, 3, 2, 14, 30, DateTimeZone.UTC);

	private TestData() {
	}

	/**
	 * A one-minute bar: open close-1, high close+1, low close-2, volume ten times the close.
	 */
	public static BarImpl bar(DateTime date, double close, Double factor, String rawSymbol) {
		// The cast binds before the multiplication: a close of 101.7 gives volume 101 × 10 = 1010,
		// not 1017.
		return new BarImpl(date, date.plusSeconds(59), close - 1, close + 1, close - 2, close,
				(long) close * 10, factor, rawSymbol);
	}

	/**
	 * Bar i starts at START plus i minutes and closes at 101 + i.
	 */
	public static List<BarImpl> bars(int count) {
		List<BarImpl> bars = Lists.newArrayList();
		for (int i = 0; i < count; i++) {
			// Bar 2 thus has open 102, high 104, low 101 and close 103.
			bars.add(bar(START.plusMinutes(i), 101 + i, 1.0, "ABCH6"));
		}
		return bars;
	}

	/**
	 * Ten bars of SYMBOL. In bar 2: a buy of 100 at 101, a sell of another symbol, a sell of 50 at
	 * 103, and a buy of 300 at 102 at the bar's end. Indicators "Trend" (100 + i, NaN at bar 5) and "Momentum" (i), with
	 * a Trend record of another symbol and one of another bar type.
	 */
	public static BarChartTimeSeriesFactory barChartFactory() {
		List<IndicatorRecord> indicators = Lists.newArrayList();
		for (int i = 0; i < 10; i++) {
			DateTime date = START.plusMinutes(i);
			// The NaN at bar 5 makes SimpleLineRenderer drop segments 4–5 and 5–6.
			indicators.add(new IndicatorRecord(date, SYMBOL, "Trend", BarType.MINUTE, i == 5 ? Double.NaN : 100 + i));
			indicators.add(new IndicatorRecord(date, SYMBOL, "Momentum", BarType.MINUTE, i));
			// The other symbol and, below, the DAY bar type give records that SYMBOL's minute
			// chart is built alongside.
			indicators.add(new IndicatorRecord(date, "XYZ", "Trend", BarType.MINUTE, 50));
			indicators.add(new IndicatorRecord(date, SYMBOL, "Trend", BarType.DAY, 50));
		}
		DateTime bar2 = START.plusMinutes(2);
		// Bar 2's trades hit its prices: the buy at 101 is its low and the sell at 103 its close.
		// The buy at 102, its open, falls at its endDate, 59 seconds in.
		List<TransactionRecord> transactions = ImmutableList.of(
				new TransactionRecord(bar2.plusSeconds(10), SYMBOL, Side.BUY, 100, 101),
				new TransactionRecord(bar2.plusSeconds(20), "XYZ", Side.SELL, 7, 55),
				new TransactionRecord(bar2.plusSeconds(50), SYMBOL, Side.SELL, 50, 103),
				new TransactionRecord(bar2.plusSeconds(59), SYMBOL, Side.BUY, 300, 102));
		return new ChartDataSetBuilder().createBarChartTimeSeriesFactory(SYMBOL, BarType.MINUTE, bars(10),
				transactions, indicators);
	}

	/**
	 * Draws the chart, without anti-aliasing so that lines keep their exact colour.
	 */
	public static BufferedImage draw(JFreeChart chart) {
		// Anti-aliasing would blend line edges into other colours, and countPixels matches exact
		// RGB values.
		chart.setAntiAlias(false);
		return chart.createBufferedImage(900, 600);
	}

	/**
	 * How many pixels of the image have exactly that RGB colour.
	 */
	public static int countPixels(BufferedImage image, int rgb) {
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// The mask drops alpha, so rgb must be given without alpha, as in
				// Color.ORANGE.getRGB() & 0xFFFFFF.
				count += (image.getRGB(x, y) & 0xFFFFFF) == rgb ? 1 : 0;
			}
		}
		return count;
	}
}
