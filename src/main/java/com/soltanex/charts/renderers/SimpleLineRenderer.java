/*
 * Draws each item as a straight segment from the previous item of the same series. Both points are
 * mapped through the domain and range axes onto the data area, using the current item's paint and
 * stroke. Item 0 draws nothing of its own and appears only as the start of item 1's segment.
 */
package com.soltanex.charts.renderers;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;

/**
 * Joins each item to the one before it with a straight line; a segment with a NaN end is not
 * drawn.
 */
public class SimpleLineRenderer extends AbstractFastXYItemRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public void drawItem(final Graphics2D g2, final XYItemRendererState state, final Rectangle2D dataArea,
			final PlotRenderingInfo info, final XYPlot plot, final ValueAxis domainAxis, final ValueAxis rangeAxis,
			final XYDataset dataset, final int series, final int item, final CrosshairState crosshairState, final int pass) {
		// Only the current item's visibility is checked. A hidden item loses its incoming segment,
		// but the segment from it to a visible next item is still drawn.
		if (!getItemVisible(series, item) || item < 1) {
			return;
		}

		final double previousY = dataset.getYValue(series, item - 1);
		final double y = dataset.getYValue(series, item);
		// Only the y values are tested for NaN; x values are mapped as read. A NaN point therefore
		// loses both of its segments, leaving a gap in the line.
		if (Double.isNaN(previousY) || Double.isNaN(y)) {
			return;
		}

		g2.setPaint(getItemPaint(series, item));
		g2.setStroke(getItemStroke(series, item));
		g2.draw(new Line2D.Double(
				domainAxis.valueToJava2D(dataset.getXValue(series, item - 1), dataArea, plot.getDomainAxisEdge()),
				rangeAxis.valueToJava2D(previousY, dataArea, plot.getRangeAxisEdge()),
				domainAxis.valueToJava2D(dataset.getXValue(series, item), dataArea, plot.getDomainAxisEdge()),
				rangeAxis.valueToJava2D(y, dataArea, plot.getRangeAxisEdge())));
	}
}
