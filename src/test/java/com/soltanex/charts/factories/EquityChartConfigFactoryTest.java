/*
 * Checks the equity chart configuration built from performance records of two currencies with an
 * offset of 1000. The equity plot shows equity plus the offset, and the other two plots show
 * profit and loss and drawdown. With one currency, each plot holds that currency's values and the
 * tooltip prints them. Without a currency, all records are merged in date order.
 */
package com.soltanex.charts.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltanex.charts.TestData;
import com.soltanex.charts.config.ChartConfig;
import com.soltanex.charts.datasets.factories.ChartDataSetBuilder;
import com.soltanex.charts.datasets.factories.EquityTimeSeriesFactory;
import com.soltanex.marketData.instruments.Currencies;
import com.soltanex.risk.performance.PerformanceAggregator.PerformanceInfoByCurrency;
import com.soltanex.risk.performance.PerformanceInfo;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ListMultimap;

import org.jfree.data.xy.XYDataset;
import org.junit.Test;

public class EquityChartConfigFactoryTest {
	private final EquityChartConfigFactory configFactory = new EquityChartConfigFactory(new ChartFactory(), new AxisFactory());
	/**
	 * The tests share this factory, built in the constructor from the records below.
	 */
	private final EquityTimeSeriesFactory dataSetFactory;

	public EquityChartConfigFactoryTest() {
		ListMultimap<Currencies, PerformanceInfo> infos = ArrayListMultimap.create();
		// The first number of each record is the equity, the second the profit and loss and the
		// third the drawdown, as the expected values in the tests show.
		infos.put(Currencies.USD, new PerformanceInfo(TestData.START, 100, 0, 0));
		infos.put(Currencies.USD, new PerformanceInfo(TestData.START.plusDays(1), 110, 10, 0));
		infos.put(Currencies.USD, new PerformanceInfo(TestData.START.plusDays(2), 105, -5, -5));
		infos.put(Currencies.EUR, new PerformanceInfo(TestData.START.plusHours(12), 50, 0, 0));
		infos.put(Currencies.EUR, new PerformanceInfo(TestData.START.plusDays(3), 60, 10, 0));
		// The 1000 is added to each equity value in the first plot, so 100 becomes 1100.
		dataSetFactory = new ChartDataSetBuilder().createEquityTimeSeriesFactory(new PerformanceInfoByCurrency(infos), 1000);
	}

	private static XYDataset dataSet(ChartConfig config, int plot) {
		// Returns the first series of the given plot, where 0 is equity, 1 profit and loss and 2
		// drawdown.
		return config.getPlotConfigs().get(plot).getSeries().get(0).getDataSet();
	}

	@Test
	public void plotsEquityPlusOffsetPnlAndDrawdownOfOneCurrency() {
		ChartConfig config = configFactory.create(dataSetFactory, Currencies.USD).get();
		assertEquals("USD", config.getSerieNames().get(0));
		for (int item = 0; item < 3; item++) {
			assertEquals(new double[] {1100, 1110, 1105}[item], dataSet(config, 0).getYValue(0, item), 0);
			assertEquals(new double[] {0, 10, -5}[item], dataSet(config, 1).getYValue(0, item), 0);
			assertEquals(new double[] {0, 0, -5}[item], dataSet(config, 2).getYValue(0, item), 0);
		}
		// The tooltip prints the raw equity of 110.00, without the offset of 1000 that the plotted
		// value 1110 carries.
		String toolTip = config.getToolTipProvider().getToolTip(1);
		assertTrue(toolTip, toolTip.contains("<b>Date:</b> 03/03/2026 14:30:00<br/><b>Equity:</b> 110.00<br/>"
				+ "<b>PnL:</b> 10.00<br/><b>DrawDown:</b> 0.00"));
		TestData.draw(new ChartConfigReader(new ChartFactory()).createChartFromConfig(config));
	}

	@Test
	public void withoutCurrencyMergesEveryCurrencyInDateOrder() {
		XYDataset equity = dataSet(configFactory.create(dataSetFactory).get(), 0);
		assertEquals(5, equity.getItemCount(0));
		for (int item = 0; item < 5; item++) {
			// In date order: USD at the start gives 1100, EUR twelve hours later gives 1050, USD
			// one and two days later gives 1110 and 1105, and EUR three days later gives 1060.
			assertEquals(new double[] {1100, 1050, 1110, 1105, 1060}[item], equity.getYValue(0, item), 0);
		}
	}
}
