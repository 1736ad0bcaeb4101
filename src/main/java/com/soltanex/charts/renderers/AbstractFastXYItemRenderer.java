/*
 * Narrows the y auto-range to the items that fall inside the current domain axis window. This
 * applies only when the dataset has one series whose x values appear to equal item indices. In
 * every other case, and whenever the windowed scan throws, it uses the full-dataset bounds from
 * AbstractXYItemRenderer.
 */
package com.soltanex.charts.renderers;

import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

abstract class AbstractFastXYItemRenderer extends AbstractXYItemRenderer {
	
	private static final long serialVersionUID = 1L;

	@Override
	public Range findRangeBounds(XYDataset dataset) {
		if (dataset.getSeriesCount() == 1 && isLinearScale(dataset)) {
			try {
				Range xRange = getPlot().getDomainAxisForDataset(getPlot().getIndexOf(this)).getRange();
				
				int itemCount = dataset.getItemCount(0);
				
				// The lower bound is rounded and the upper bound floored, and both are clamped to
				// 0..itemCount-1; for example, an axis from 10.3 to 20.7 scans items 10 through
				// 20.
				int minItem = Math.max(0,  (int)Math.floor(xRange.getLowerBound() + 0.5));
				int maxItem = Math.min(itemCount-1, (int)Math.floor(xRange.getUpperBound()));
				double minimum = Double.POSITIVE_INFINITY;
				double maximum = Double.NEGATIVE_INFINITY;
				for (int item = minItem; item <= maxItem; ++item) {
					final double y = dataset.getYValue(0, item);
					if (!Double.isNaN(y)) {
						minimum = Math.min(minimum, y);
						maximum = Math.max(maximum, y);
					}
				}
				
				// If the window holds no items, or only NaN y values, minimum stays above maximum
				// and null is returned.
				return minimum > maximum ? null : new Range(minimum, maximum);
			} catch (final Throwable e) {
				return super.findRangeBounds(dataset);
			}
		} else {
			return super.findRangeBounds(dataset);
		}
	}
	
	private static boolean isLinearScale(XYDataset dataset) {
		int itemCount = dataset.getItemCount(0);
		if (itemCount == 0) {
			return false;
		}
		
		// Only the first and last x values are checked: 500 items count as linear when item 0 has
		// x 0 and item 499 has x 499, both truncated to int.
		return (0 == (int)dataset.getXValue(0, 0)) && (itemCount-1 == (int)dataset.getXValue(0, itemCount-1));
	}

}
