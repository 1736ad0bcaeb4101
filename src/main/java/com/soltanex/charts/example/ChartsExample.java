/*
 * Generates seeded sample market and performance data, runs it through the chart factories and the
 * config reader, and writes five PNG images into the folder named by the first argument. One bar
 * series factory, built from the bars, transactions and indicators, feeds both the bar chart and
 * the candlestick chart. The USD performance infos feed the equity and exposition charts, and the
 * return list feeds the return distribution chart. The bar, candlestick and equity charts pass
 * through a config that the reader turns into a chart, and are themed before saving; the
 * exposition and returns charts are saved exactly as their factories return them.
 */
package com.soltanex.charts.example;

import com.soltanex.charts.config.ChartConfig;
import com.soltanex.charts.datasets.ListTimeSeries;
import com.soltanex.charts.datasets.factories.BarChartTimeSeriesFactory;
import com.soltanex.charts.datasets.factories.ChartDataSetBuilder;
import com.soltanex.charts.datasets.factories.DateTimeSeriesBuilder;
import com.soltanex.charts.factories.AxisFactory;
import com.soltanex.charts.factories.BarChartConfigFactory;
import com.soltanex.charts.factories.CandlestickChartConfigFactory;
import com.soltanex.charts.factories.ChartConfigReader;
import com.soltanex.charts.factories.ChartFactory;
import com.soltanex.charts.factories.EquityChartConfigFactory;
import com.soltanex.charts.factories.ExpositionChartFactory;
import com.soltanex.charts.factories.ReturnDistributionChartFactory;
import com.soltanex.charts.lookandfeel.SoltanexChartTheme;
import com.soltanex.marketData.instruments.Currencies;
import com.soltanex.marketData.instruments.StandardMarketHours;
import com.soltanex.marketData.prices.impl.BarImpl;
import com.soltanex.marketrunner.orders.Side;
import com.soltanex.marketrunner.recorders.records.IndicatorConfigRecord;
import com.soltanex.marketrunner.recorders.records.IndicatorRecord;
import com.soltanex.marketrunner.recorders.records.TransactionRecord;
import com.soltanex.marketrunner.strategies.BarType;
import com.soltanex.risk.performance.PerformanceAggregator.PerformanceInfoByCurrency;
import com.soltanex.risk.performance.PerformanceInfo;
import com.soltanex.risk.performance.PeriodReturn;
import com.soltanex.util.dates.Dated;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Lists;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.DurationFieldType;
import org.joda.time.LocalTime;

/**
 * Builds each chart from sample data made here, as a caller would, and writes them as PNG images
 * into the folder given as the first argument.
 */
public class ChartsExample {
	/**
	 * Every bar, and most indicators and transactions, belong to this symbol; records of "XYZ" are
	 * mixed in beside them.
	 */
	private static final String SYMBOL = "ABC";
	/**
	 * Every sample date is an offset from this first bar start. New York is five hours behind UTC
	 * on this day, so 14:30 UTC is the 9:30 opening of the market hours used for the candlestick
	 * grid.
	 */
	private static final DateTime OPEN = new DateTime(2026, 3, 2, 14, 30, DateTimeZone.UTC);

	public static void main(String[] args) throws IOException {
		// A missing argument throws ArrayIndexOutOfBoundsException here. mkdirs also creates
		// missing parent folders and leaves an existing folder alone; when it cannot create the
		// folder, the first save throws the IOException instead.
		File folder = new File(args[0]);
		folder.mkdirs();
		// The fixed seed and the fixed order of draws make every run produce the same data and
		// images, so adding or moving a draw changes every value drawn after it.
		Random random = new Random(42);
		ChartFactory chartFactory = new ChartFactory();
		AxisFactory axisFactory = new AxisFactory();
		// The reader shares the chart factory with the config factories below, and turns all three
		// configs into charts.
		ChartConfigReader reader = new ChartConfigReader(chartFactory);
		ChartDataSetBuilder dataSetBuilder = new ChartDataSetBuilder();

		// 60 one-minute bars; the raw symbol and the adjustment factor change at bar 30.
		List<BarImpl> bars = Lists.newArrayList();
		List<IndicatorRecord> indicators = Lists.newArrayList();
		double close = 100;
		// Each bar opens at the previous close, and its close moves by a Gaussian step scaled by
		// 0.4. The high sits up to 0.2 above the larger of open and close, and the low up to 0.2
		// below the smaller, so low <= open, close <= high always holds. Volume falls in 1000 to
		// 4999, and each bar ends 59 seconds after it starts.
		for (int i = 0; i < 60; i++) {
			double open = close;
			close = open + random.nextGaussian() * 0.4;
			DateTime date = OPEN.plusMinutes(i);
			bars.add(new BarImpl(date, date.plusSeconds(59), open, Math.max(open, close) + random.nextDouble() * 0.2,
					Math.min(open, close) - random.nextDouble() * 0.2, close, 1000 + random.nextInt(4000),
					i < 30 ? 1.0 : 0.98, i < 30 ? "ABCH6" : "ABCM6"));
			// Trend sits 0.5 above the midpoint of the bar's open and close; Momentum is the
			// close's distance from the starting price of 100.
			indicators.add(new IndicatorRecord(date, SYMBOL, "Trend", BarType.MINUTE, (open + close) / 2 + 0.5));
			indicators.add(new IndicatorRecord(date, SYMBOL, "Momentum", BarType.MINUTE, close - 100));
		}
		// A single Trend record of another symbol, at the first bar's date, with the same name as
		// the ABC Trend records.
		indicators.add(new IndicatorRecord(OPEN, "XYZ", "Trend", BarType.MINUTE, 50));
		// Quantities net out: buys of 100 and 300 inside bar 10 are closed by the sell of 400 in
		// bar 25, and the buy of 200 at bar 40 is closed by the sell of 200 in bar 55. Each price
		// is taken from its own bar, so every fill lies within that bar's range.
		List<TransactionRecord> transactions = ImmutableList.of(
				new TransactionRecord(OPEN.plusMinutes(10).plusSeconds(10), SYMBOL, Side.BUY, 100, bars.get(10).getLow()),
				new TransactionRecord(OPEN.plusMinutes(10).plusSeconds(40), SYMBOL, Side.BUY, 300, bars.get(10).getHigh()),
				new TransactionRecord(OPEN.plusMinutes(25).plusSeconds(5), "XYZ", Side.SELL, 50, bars.get(25).getHigh()),
				new TransactionRecord(OPEN.plusMinutes(25).plusSeconds(20), SYMBOL, Side.SELL, 400, bars.get(25).getClose()),
				new TransactionRecord(OPEN.plusMinutes(40), SYMBOL, Side.BUY, 200, bars.get(40).getOpen()),
				new TransactionRecord(OPEN.plusMinutes(55).plusSeconds(30), SYMBOL, Side.SELL, 200, bars.get(55).getClose()));
		// Trend is drawn over the price in orange, and Momentum on a plot of its own in blue.
		List<IndicatorConfigRecord> indicatorConfigs = ImmutableList.of(
				new IndicatorConfigRecord("Trend", Color.ORANGE, IndicatorConfigRecord.DrawMode.OVERLAY),
				new IndicatorConfigRecord("Momentum", Color.BLUE, IndicatorConfigRecord.DrawMode.INDEPENDENT));

		BarChartTimeSeriesFactory barFactory = dataSetBuilder.createBarChartTimeSeriesFactory(SYMBOL, BarType.MINUTE,
				bars, transactions, indicators);
		ChartConfig barConfig = new BarChartConfigFactory(chartFactory, axisFactory).create(barFactory, indicatorConfigs).get();
		save(themed(reader.createChartFromConfig(barConfig)), folder, "bar.png");
		// Item 10 is asked for because bar 10 is the bar that holds the two buys.
		System.out.println("Tooltip of bar 10: " + barConfig.getToolTipProvider().getToolTip(10));

		DateTimeSeriesBuilder dateBuilder = new DateTimeSeriesBuilder();
		// Builds a one-minute grid from midnight UTC of the first bar's day to one day later,
		// filtered by the 9:30 to 16:00 New York session. isWithinMarketHours keeps weekday times
		// from the open inclusive to the close exclusive, which on this Monday is 14:30 up to
		// 21:00 UTC, 390 minutes.
		ListTimeSeries<Dated> tradingDay = dateBuilder.createDateTimeSeries(OPEN.withTimeAtStartOfDay(), OPEN.plusDays(1),
				DurationFieldType.minutes(), 1, dateBuilder.marketHoursFilterBuilder(new StandardMarketHours(
						DateTimeZone.forID("America/New_York"), new LocalTime(9, 30), new LocalTime(16, 0))));
		// Reuses the bar factory from the bar chart, now laid onto the trading-day grid.
		ChartConfig candlestickConfig = new CandlestickChartConfigFactory(chartFactory, axisFactory).create(barFactory, tradingDay);
		save(themed(reader.createChartFromConfig(candlestickConfig)), folder, "candlestick.png");

		// 100 daily infos for USD, and 200 period returns with one NaN.
		ListMultimap<Currencies, PerformanceInfo> infos = ArrayListMultimap.create();
		// The NaN return comes first in the list, ahead of the 200 drawn below, so the list holds
		// 201 returns.
		List<PeriodReturn> returns = Lists.newArrayList(new PeriodReturn(Double.NaN));
		double equity = 0;
		double peak = 0;
		// Equity is the running sum of pnl from 0, and peak is its running maximum, also starting
		// at 0, so drawdown = equity - peak is never positive. For example, pnls of 150 then -80
		// give equity 150 and 70, peak 150 and 150, and drawdown 0 and -80.
		for (int day = 0; day < 100; day++) {
			double pnl = random.nextGaussian() * 200 + 20;
			equity += pnl;
			peak = Math.max(peak, equity);
			infos.put(Currencies.USD, new PerformanceInfo(OPEN.plusDays(day), equity, pnl, equity - peak));
			returns.add(new PeriodReturn(random.nextGaussian() * 0.01));
			returns.add(new PeriodReturn(random.nextGaussian() * 0.01));
		}
		ChartConfig equityConfig = new EquityChartConfigFactory(chartFactory, axisFactory).create(
				dataSetBuilder.createEquityTimeSeriesFactory(new PerformanceInfoByCurrency(infos), 10000), Currencies.USD).get();
		save(themed(reader.createChartFromConfig(equityConfig)), folder, "equity.png");
		System.out.println("Tooltip of equity point 50: " + equityConfig.getToolTipProvider().getToolTip(50));

		// The exposition chart takes the USD list directly, with TO_EQUITY picking the plotted
		// value; this chart and the returns chart are not themed.
		save(new ExpositionChartFactory(axisFactory).createChart(infos.get(Currencies.USD), PerformanceInfo.TO_EQUITY),
				folder, "exposition.png");
		// The factory receives an iterator, so it can read the returns only once.
		save(new ReturnDistributionChartFactory().createChart(returns.iterator()), folder, "returns.png");
	}

	/**
	 * Applies the theme to the chart in place and returns that same chart, so the call can be
	 * nested inside save.
	 */
	private static JFreeChart themed(JFreeChart chart) {
		new SoltanexChartTheme().apply(chart);
		return chart;
	}

	private static void save(JFreeChart chart, File folder, String name) throws IOException {
		// Every image is written at 900 by 600 pixels under the given name inside the folder.
		ChartUtilities.saveChartAsPNG(new File(folder, name), chart, 900, 600);
	}
}
