/*
 * Checks the custom XY renderers on small hand-built series. Transaction arrows are grouped per
 * bar and side, and underlying-change arrows mark where the symbol or factor changes. The range
 * bounds follow only the visible items, and candles narrower than a pixel are merged into pixel
 * columns.
 */
package com.soltanex.charts.renderers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltanex.charts.TestData;
import com.soltanex.charts.datasets.BarTimeSeries;
import com.soltanex.charts.datasets.XYListTimeSeries;
import com.soltanex.charts.datasets.XYTransformTimeSeries;
import com.soltanex.marketData.prices.impl.BarImpl;
import com.soltanex.marketrunner.recorders.records.IndicatorRecord;
import com.soltanex.marketrunner.recorders.records.TransactionRecord;
import com.soltanex.marketrunner.strategies.BarType;
import com.soltanex.util.collections.CachedIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;
import org.junit.Test;

public class RenderersTest {

	/**
	 * A plot whose domain axis shows the given range.
	 */
	private static XYPlot plot(XYDataset dataset, XYItemRenderer renderer, double lower, double upper) {
		NumberAxis domainAxis = new NumberAxis();
		domainAxis.setRange(lower, upper);
		return new XYPlot(dataset, domainAxis, new NumberAxis(), renderer);
	}

	@Test
	public void transactionsGiveOneArrowPerSidePerBarWithTotalQuantityAndWeightedPrice() {
		final List<String> arrows = Lists.newArrayList();
		// The helper is overridden to record each arrow as text instead of drawing it, so drawItem
		// can be called with null graphics, area and axes.
		TransactionRenderer renderer = new TransactionRenderer(new ArrowRendererHelper(true) {
			@Override
			public void drawArrowItem(Graphics2D g, Rectangle2D dataArea, XYPlot plot, ValueAxis domainAxis,
					ValueAxis rangeAxis, double graphX, double graphY, String text, boolean isUp) {
				// Each record lists x, then the price as y, then the label text and the direction.
				arrows.add(graphX + " " + graphY + " " + text + " " + isUp);
			}
		});
		XYListTimeSeries<TransactionRecord> transactions = TestData.barChartFactory().createTransactionTimeSeries();
		// Two passes, as when the chart is drawn twice.
		for (int pass = 0; pass < 2; pass++) {
			for (int item = 0; item < transactions.getItemCount(); item++) {
				// The transaction series has three items but gives two arrows per pass, so the
				// arrows come from the bar and side, not from each item.
				renderer.drawItem(null, null, null, null, null, null, null, transactions, 0, item, null, 0);
			}
		}
		// At bar 2, the buys of 100 at 101 and 300 at 102 give 400 at (10100 + 30600) / 400 =
		// 101.75. The single sell of 50 at 103 keeps its own arrow.
		List<String> onePass = ImmutableList.of("2.0 101.75 Buy 400 @ 101.75 true", "2.0 103.0 Sell 50 @ 103.00 false");
		// The second pass must repeat the first exactly, so no count or total carries over between
		// draws.
		assertEquals(ImmutableList.builder().addAll(onePass).addAll(onePass).build(), arrows);
	}

	@Test
	public void underlyingChangeArrowsMarkTheFirstBarAndEachChangeOfSymbolOrFactor() {
		List<BarImpl> bars = Lists.newArrayList();
		Double[] factors = {1.0, 1.0, 0.5, 0.5, 0.5, 0.5};
		String[] symbols = {"A", "A", "A", "B", "B", "B"};
		for (int i = 0; i < 6; i++) {
			bars.add(TestData.bar(TestData.START.plusMinutes(i), 100, factors[i], symbols[i]));
		}
		XYPlot plot = plot(new BarTimeSeries(CachedIterable.wrap(bars), TestData.SYMBOL), new UnderlyingChangeRenderer(),
				-0.5, 5.5);
		ChartRenderingInfo info = new ChartRenderingInfo();
		BufferedImage image = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
		// The whole chart is drawn so that the rendering info records the data area, which is
		// needed to map each bar index to a pixel column.
		new JFreeChart(null, null, plot, false).draw(image.createGraphics(), new Rectangle2D.Double(0, 0, 600, 300), info);
		Rectangle2D dataArea = info.getPlotInfo().getDataArea();
		// Bar 0 is the first bar, bar 2 is where the factor goes from 1.0 to 0.5, and bar 3 is
		// where the symbol goes from A to B. Bars 1, 4 and 5 change nothing.
		boolean[] expected = {true, false, true, true, false, false};
		for (int i = 0; i < 6; i++) {
			int x = (int) plot.getDomainAxis().valueToJava2D(i, dataArea, RectangleEdge.BOTTOM);
			// A 5 pixel wide strip around the bar's x is searched for pure red pixels.
			assertEquals("bar " + i, expected[i], TestData.countPixels(image.getSubimage(x - 2, 0, 5, 300), 0xFF0000) > 0);
		}
	}

	@Test
	public void rangeBoundsCountOnlyTheVisibleItemsAndIgnoreNan() {
		List<IndicatorRecord> records = Lists.newArrayList();
		// The values sit at x 0 to 4, and the NaN is at x 1.
		for (double value : new double[] {0, Double.NaN, 4, 9, 20}) {
			records.add(new IndicatorRecord(TestData.START.plusMinutes(records.size()), TestData.SYMBOL, "", BarType.MINUTE, value));
		}
		XYListTimeSeries<IndicatorRecord> series = new XYTransformTimeSeries<IndicatorRecord>(CachedIterable.wrap(records), "",
				IndicatorRecord.TO_VALUES);
		// Items 1 to 3 are visible: item 0 is less than half inside.
		assertEquals(new Range(4, 9), plot(series, new VolumeRenderer(), 0.6, 3.2).getRenderer().findRangeBounds(series));
		// From 0.6 to 1.2 only item 1 is visible, and its NaN is ignored, so no bounds are found.
		assertNull(plot(series, new VolumeRenderer(), 0.6, 1.2).getRenderer().findRangeBounds(series));

		BarTimeSeries bars = new BarTimeSeries(CachedIterable.wrap(TestData.bars(5)), TestData.SYMBOL);
		// The candlestick renderer likewise bases its bounds on the visible bars only.
		assertEquals(new Range(100, 105), plot(bars, new FastCandlestickRenderer(), 0.6, 3.2).getRenderer().findRangeBounds(bars));
	}

	@Test
	public void candlesThinnerThanAPixelMergeEachItemIntoOneColumnOnly() {
		// 0.125 pixel per item: items 0 to 7 fall in column 0, items 8 to 15 in column 1.
		List<BarImpl> bars = Lists.newArrayList();
		for (int i = 0; i < 24; i++) {
			// Every bar is at 100 except item 12 at 500, whose candle is the only one tall enough
			// to reach the upper part of the image.
			bars.add(TestData.bar(TestData.START.plusMinutes(i), i == 12 ? 500 : 100, 1.0, "ABCH6"));
		}
		BarTimeSeries series = new BarTimeSeries(CachedIterable.wrap(bars), TestData.SYMBOL);
		FastCandlestickRenderer renderer = new FastCandlestickRenderer();
		// A domain from 0 to 64 on 8 pixels maps each unit to 0.125 pixel. Items 16 to 23 fall in
		// column 2.
		XYPlot plot = plot(series, renderer, 0, 64);
		plot.getRangeAxis().setRange(0, 1000);
		BufferedImage image = new BufferedImage(8, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setPaint(Color.WHITE);
		// A white background means every pixel that is not white was painted by the renderer.
		g.fillRect(0, 0, 8, 100);
		Rectangle2D dataArea = new Rectangle2D.Double(0, 0, 8, 100);
		// initialise is called first, as a plot does before a drawing pass, because drawItem
		// depends on it.
		renderer.initialise(g, dataArea, plot, series, null);
		for (int item = 0; item < 24; item++) {
			renderer.drawItem(g, null, dataArea, null, plot, plot.getDomainAxis(), plot.getRangeAxis(), series, 0, item, null, 0);
		}
		// The high of item 12 (501) is at y 50: only column 1 reaches it.
		assertEquals(0, 80 - TestData.countPixels(image.getSubimage(0, 0, 1, 80), 0xFFFFFF));
		// The 31 painted pixels in column 1 run from about y 50 down to row 79, and all of them
		// come from item 12.
		assertEquals(31, 80 - TestData.countPixels(image.getSubimage(1, 0, 1, 80), 0xFFFFFF));
	}
}
