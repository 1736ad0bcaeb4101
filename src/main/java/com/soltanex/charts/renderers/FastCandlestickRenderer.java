/*
 * Draws OHLC candlesticks with a candle width that follows the zoom. For a single OHLC series, it
 * bounds the y auto-range by the lows and highs of the items in the visible domain window. When
 * candles would be 1 pixel wide or less, each run of items that fall within one pixel column is
 * drawn as a single high-low line. lastMergedItem carries the end of the last merged run from one
 * drawItem call to the next, so items must be drawn in ascending order; initialise clears it at
 * the start of each pass.
 */
package com.soltanex.charts.renderers;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.CandlestickRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.Range;
import org.jfree.data.xy.OHLCDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

public class FastCandlestickRenderer extends CandlestickRenderer {
	private static final long serialVersionUID = 1L;
	
	private int lastMergedItem;
	
	public FastCandlestickRenderer() {
		// Arguments: candle width 1.0, no volume drawing, no tooltip generator.
		super(1.0D, false, null);
	}

	@Override
	public XYItemRendererState initialise(Graphics2D g2, final Rectangle2D dataArea, final XYPlot plot, final XYDataset data, final PlotRenderingInfo info) {
		lastMergedItem = -1;
		return super.initialise(g2, dataArea, plot, data, info);
	}

	@Override
	public Range findRangeBounds(XYDataset dataset) {
		if (dataset instanceof OHLCDataset && dataset.getSeriesCount() == 1) {
			Range xRange = getPlot().getDomainAxisForDataset(getPlot().getIndexOf(this)).getRange();
			
			int itemCount = dataset.getItemCount(0);
			
			// Domain values are taken as item indices; the window is rounded and clamped the same
			// way as in AbstractFastXYItemRenderer.
			int minItem = Math.max(0,  (int)Math.floor(xRange.getLowerBound() + 0.5));
			int maxItem = Math.min(itemCount-1, (int)Math.floor(xRange.getUpperBound()));
			double minimum = Double.POSITIVE_INFINITY;
			double maximum = Double.NEGATIVE_INFINITY;
			for (int item = minItem; item <= maxItem; ++item) {
				minimum = Math.min(minimum, ((OHLCDataset)dataset).getLowValue(0, item));
				maximum = Math.max(maximum, ((OHLCDataset)dataset).getHighValue(0, item));
			}
			
			// An empty window gives null instead of an inverted range.
			return minimum > maximum ? null : new Range(minimum, maximum);
		}
		
		return super.findRangeBounds(dataset);
	}

	@Override
	public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea, PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis, XYDataset dataset, int series, int item,
			CrosshairState crosshairState, int pass) {
		if (!isSeriesVisible(series)) {
			return;
		}

		// The width is 70% of the pixels per axis unit; for example, 700 pixels over 1000 units
		// gives 0.49, which takes the merged path.
		final double width = dataArea.getWidth() * 0.7 / (domainAxis.getUpperBound() - domainAxis.getLowerBound());
		final boolean graphTooSmallToDisplayDetails = width <= 1;
		if (graphTooSmallToDisplayDetails) {
			// This item was already folded into an earlier merged line.
			if (item <= lastMergedItem) {
				return;
			}
			
			RectangleEdge xAxisLocation = plot.getDomainAxisEdge();
			double x = domainAxis.valueToJava2D(dataset.getXValue(series, item), dataArea, xAxisLocation);
			double low = ((OHLCDataset)dataset).getLowValue(series, item);
			double high = ((OHLCDataset)dataset).getHighValue(series, item);
			int itemCount = dataset.getItemCount(series);
			for (int nextItem = item + 1; nextItem < itemCount; ++nextItem) {
				double x2 = domainAxis.valueToJava2D(dataset.getXValue(series, nextItem), dataArea, xAxisLocation);
				// Items are merged until the first one that lies at least 1 pixel to the right;
				// each merged item widens the line's low and high.
				if (x2 - x >= 1) {
					break;
				}
				
				low = Math.min(((OHLCDataset)dataset).getLowValue(series, nextItem), low);
				high = Math.max(((OHLCDataset)dataset).getHighValue(series, nextItem), high);

				lastMergedItem = nextItem;
			}
			
			RectangleEdge yAxisLocation = plot.getRangeAxisEdge();
			double highY = rangeAxis.valueToJava2D(high, dataArea, yAxisLocation);
			double lowY = rangeAxis.valueToJava2D(low, dataArea, yAxisLocation);
			
			g2.setStroke(getItemStroke(series, item));
			g2.setPaint(getItemOutlinePaint(series, item));
			// The merged line has no candle body; it is one vertical line in the series outline
			// paint.
			g2.drawLine((int)x, (int)highY, (int)x, (int)lowY);
			
		} else {
			// Recomputed on every call so that the candles follow the current zoom.
			setCandleWidth(width);
			super.drawItem(g2, state, dataArea, info, plot, domainAxis, rangeAxis, dataset, series, item, crosshairState, pass);
			
			// After a detailed candle, merging state starts over.
			lastMergedItem = -1;
		}
	}

}
