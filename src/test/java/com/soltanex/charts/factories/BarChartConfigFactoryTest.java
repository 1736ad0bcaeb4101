/*
 * Builds a bar chart configuration from the shared test bars with one overlay indicator and an
 * independent indicator passed twice. It checks the plot titles and weights, the series on the
 * price plot, and the domain bounds. It then draws the chart and looks for the overlay's color in
 * the image.
 */
package com.soltanex.charts.factories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltanex.charts.TestData;
import com.soltanex.charts.config.ChartConfig;
import com.soltanex.charts.config.PlotConfig;
import com.soltanex.marketrunner.recorders.records.IndicatorConfigRecord;
import com.soltanex.marketrunner.recorders.records.IndicatorConfigRecord.DrawMode;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.awt.Color;
import java.util.List;

import org.jfree.data.xy.XYDataset;
import org.junit.Test;

public class BarChartConfigFactoryTest {

	@Test
	public void buildsPricePlotWithOverlayThenIndependentIndicatorThenVolume() {
		// The pixel count at the end of the test searches for this exact RGB value.
		Color trendColor = new Color(1, 2, 250);
		IndicatorConfigRecord momentum = new IndicatorConfigRecord("Momentum", Color.BLUE, DrawMode.INDEPENDENT);
		// Momentum appears twice, once through the variable and once as an equal new record, yet
		// the titles below list a single Momentum plot.
		ChartConfig config = new BarChartConfigFactory(new ChartFactory(), new AxisFactory()).create(
				TestData.barChartFactory(), ImmutableList.of(
						new IndicatorConfigRecord("Trend", trendColor, DrawMode.OVERLAY), momentum,
						new IndicatorConfigRecord("Momentum", Color.BLUE, DrawMode.INDEPENDENT))).get();

		List<String> titles = Lists.newArrayList();
		List<Integer> weights = Lists.newArrayList();
		for (PlotConfig plot : config.getPlotConfigs()) {
			titles.add(plot.getTitle());
			weights.add(plot.getWeight());
		}
		assertEquals(ImmutableList.of("Price", "Momentum", "Volume"), titles);
		assertEquals(ImmutableList.of(7, 1, 1), weights);

		// Bars, transactions, then the overlay indicator: other symbols and bar types are left out.
		PlotConfig price = config.getPlotConfigs().get(0);
		// The price plot holds three series: index 0 is the bars, 1 the transactions and 2 the
		// Trend overlay.
		assertEquals(3, price.getSeries().size());
		XYDataset transactions = price.getSeries().get(1).getDataSet();
		assertEquals(3, transactions.getItemCount(0));
		// The first transaction sits at x 2.0, the index of its bar rather than a time.
		assertEquals(2.0, transactions.getXValue(0, 0), 0);
		XYDataset trend = price.getSeries().get(2).getDataSet();
		assertEquals(10, trend.getItemCount(0));
		assertEquals(103.0, trend.getYValue(0, 3), 0);

		// Ten bars give indices 0 to 9, and the axis adds half a unit on each side.
		assertEquals(-0.5, config.getDomainAxis().getLowerBound(), 0);
		assertEquals(9.5, config.getDomainAxis().getUpperBound(), 0);

		// The mask 0xFFFFFF drops the alpha byte so the color matches the RGB pixels of the drawn
		// image. More than 20 pixels means the overlay line was actually drawn in its own color.
		assertTrue(TestData.countPixels(TestData.draw(new ChartConfigReader(new ChartFactory())
				.createChartFromConfig(config)), trendColor.getRGB() & 0xFFFFFF) > 20);
	}
}
